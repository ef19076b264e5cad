/*
 * Runs in the background, sampling microphone loudness every 300 ms and toggling the camera torch
 * when a sample is loud enough. onStartCommand creates the SoundLevelMeter and a partial wake lock
 * on first use, opens the camera, and starts monitoring only while running is false.
 * VoiceMonitorTask then reads the level, calls toggleFlash, and reposts itself on the shared
 * handler. stopMonitoring, called from onDestroy, removes the queued tasks, stops the meter and
 * releases the wake lock.
 */
package gartetix.flashonclap;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.os.Handler;
import android.os.IBinder;
import android.os.PowerManager;
import android.util.Log;

public class FlashLightService extends Service{

	SoundLevelMeter soundMeter;
	/**
	 * VoiceMonitorTask compares this with getLevel() on each tick; 8 matches a raw peak of 8 ×
	 * 2700 = 21600.
	 */
	int threshold;
	Camera.Parameters cameraParams;
	private Camera camera;
	private boolean hasFlash;
	/**
	 * toggleFlash reads this to alternate; it changes only when the camera and its parameters
	 * exist.
	 */
	private boolean torchOn = false;

	/**
	 * Bound to the looper of the thread that creates the service; monitorTask is posted here and
	 * stopMonitoring removes it.
	 */
	Handler handler = new Handler();

	Runnable monitorTask = new VoiceMonitorTask(this);
	/**
	 * Set in onStartCommand and cleared in stopMonitoring, so repeated start commands do not post
	 * a second monitor loop.
	 */
	private boolean running= false;
	private Runnable restartTask = new MonitorStarterTask(this);
	private PowerManager.WakeLock wakeLock;


	/**
	 * Safe to call again: the meter only starts when it has no recorder, and the wake lock is only
	 * acquired if not held. Posts monitorTask, which then reposts itself every 300 ms.
	 */
	final void startMonitoring() {
		soundMeter.start();
		if(!wakeLock.isHeld())
			wakeLock.acquire();
		handler.postDelayed(monitorTask, 300);
	}

	final void reportLevel(String message, double level) {
		Log.i("Noise", message + " " + level);
	}

	private void stopMonitoring() {
		Log.i("Noise", "==== Stop Noise Monitoring===");
		if (wakeLock.isHeld()) {
			wakeLock.release();
		}
		handler.removeCallbacks(restartTask);
		// Removing monitorTask ends the loop, because each run only continues by reposting itself.
		handler.removeCallbacks(monitorTask);
		soundMeter.stop();
		reportLevel("stopped...", 0);
		running = false;

	}

	// Sets the sound level above which a clap toggles the torch
	private void setDefaultThreshold() {
		threshold = 8;
	}

	// Toggles the torch
	final void toggleFlash() {
		if(torchOn)
			turnFlashOff();
		else
			turnFlashOn();
	}
	
	// On
	private void turnFlashOn() {
		if(!torchOn) {
			// If openCamera failed, camera or cameraParams is null, so nothing happens and torchOn
			// stays false.
			if(camera!=null && cameraParams!=null) {
				
				// Fresh parameters are read before the flash mode is set, instead of reusing the
				// stored copy.
				cameraParams = camera.getParameters();
				cameraParams.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
				camera.setParameters(cameraParams);
				camera.startPreview();
				torchOn = true;
			} 
		}
	}
	
	// Off
	private void turnFlashOff() {
		if(torchOn) {
			if(camera!=null && cameraParams!=null) {
				cameraParams = camera.getParameters();
				cameraParams.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
				camera.setParameters(cameraParams);
				camera.stopPreview();
				torchOn = false;
			}
		}
	}
	
	/**
	 * Opens the camera at most once; if Camera.open or getParameters throws a RuntimeException,
	 * the exception is swallowed and the torch methods do nothing.
	 */
	private void openCamera() {
		if(camera==null) {
			try {
				camera = Camera.open();
				cameraParams = camera.getParameters();
			}
			catch(RuntimeException e) {
				
			}
		}
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
	}

	@Override
	public void onDestroy() {
		if(camera!=null) {
			camera.release();
			camera=null;
		}
		stopMonitoring();
		super.onDestroy();
	}

	@Override
	public void onRebind(Intent intent) {
		super.onRebind(intent);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		hasFlash = getApplicationContext().getPackageManager()
				.hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH);
		// The meter and wake lock are built only on the first start command; later commands reuse
		// them.
		if (soundMeter == null)
			this.soundMeter = new SoundLevelMeter();
		PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
		if (wakeLock == null)
			wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "NoiseAlert");
		openCamera();
		setDefaultThreshold();
		if (!running) {
			running = true;
			startMonitoring();
		}
		// START_STICKY lets the system recreate the service after killing it, which runs this
		// method again.
		return START_STICKY;
	}

}
