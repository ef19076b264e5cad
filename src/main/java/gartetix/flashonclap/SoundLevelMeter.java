/*
 * Wraps a MediaRecorder that records the microphone and discards the output, only so that its peak
 * amplitude can be read. start and stop create and release the recorder. getLevel scales the peak
 * down into a small number.
 */
package gartetix.flashonclap;

import android.media.MediaRecorder;

import java.io.IOException;

public class SoundLevelMeter {
    /**
     * Null means stopped; getLevel then returns 0 and stop does nothing.
     */
    private MediaRecorder recorder = null; 
    private double lastAmplitude = 0.0;
    /**
     * Does nothing if a recorder already exists, so repeated calls keep one recorder. If prepare
     * fails, the recorder is released and cleared, so getLevel() returns 0.
     */
    public void start( ) 
    {
        if (null == recorder) 
        { 
            recorder = new MediaRecorder();
            // MediaRecorder requires this order of source, format, encoder and output file, then
            // prepare and start; calls out of order throw IllegalStateException.
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB); 
            recorder.setOutputFile("/dev/null"); 
            try {
                recorder.prepare();
            } catch (IllegalStateException | IOException ex) {
                ex.printStackTrace();
                recorder.release();
                recorder = null;
                return;
            }
            recorder.start();
            lastAmplitude=0.0;
        } 
    }

    public void stop() {
        // A second stop finds recorder null and returns without touching MediaRecorder.
        if (recorder != null)
        { 
            recorder.stop();
            recorder.release(); 
            recorder = null;
        } 
    }

    public double getLevel() 
    { 
        double amplitude = 0.0; 
        if (recorder != null) 
            amplitude = recorder.getMaxAmplitude() / 2700.0; 
        return amplitude; 
    }
}
