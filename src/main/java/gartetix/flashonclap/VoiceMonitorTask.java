/*
 * One monitoring tick: reads the meter level, logs it, toggles the torch when the level exceeds
 * the service threshold, and reposts the service's monitorTask 300 ms later.
 */
package gartetix.flashonclap;

class VoiceMonitorTask implements Runnable {

    final FlashLightService service;

    VoiceMonitorTask( FlashLightService service ) {
        this.service = service;
    }

    @Override
    public void run() {
        double level = service.soundMeter.getLevel();
        service.reportLevel("Monitoring Voice...", level);
        // Strictly greater, so with threshold 8 a peak must pass 21600; a sound that stays loud
        // across two ticks toggles twice, turning the torch on and then off.
        if (level > service.threshold) {
            service.toggleFlash();
        }
        service.handler.postDelayed(service.monitorTask, 300);
    }

}
