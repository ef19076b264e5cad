/*
 * Runnable whose run simply calls FlashLightService.startMonitoring.
 */
package gartetix.flashonclap;

class MonitorStarterTask implements Runnable {

    final FlashLightService service;

    MonitorStarterTask( FlashLightService service ) {
        this.service = service;
    }

    @Override
    public void run() {
        service.startMonitoring();
    }
}
