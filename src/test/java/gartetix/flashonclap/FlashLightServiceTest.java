/*
 * Tests the clap service with a microphone shadow whose amplitude each test feeds. start() builds
 * the service and sends one start command, and poll() sets the next amplitude and advances the
 * main looper so the service reads it once. The assertions read the torch's flash mode, the wake
 * lock and the "Noise" log. FedMicrophone's static fields outlive each test, so a test that
 * changes busy must reset it.
 */
package gartetix.flashonclap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.hardware.Camera;
import android.media.MediaRecorder;
import android.os.Looper;
import android.os.PowerManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.List;
import java.util.stream.Collectors;

/** Clap detection and stop, and the level they rest on. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = FlashLightServiceTest.FedMicrophone.class)
public class FlashLightServiceTest {

    /**
     * The microphone: like the real call, a fed amplitude is returned once, then 0. A busy one
     * fails prepare, and, as on a phone, start() refuses an unprepared recorder.
     */
    @Implements(MediaRecorder.class)
    public static class FedMicrophone extends ShadowMediaRecorder {
        /**
         * Static so tests can set it without the shadow instance; getMaxAmplitude clears it, so a
         * fed value is read at most once.
         */
        static int amplitude;
        /**
         * Robolectric does not reset it, so a test that sets it must clear it itself, as the busy
         * test does in finally.
         */
        static boolean busy;

        @Implementation
        protected void prepare() {
            // Thrown before super.prepare, so the recorder stays unprepared and the start() check
            // below fails too.
            if (busy) throw new IllegalStateException("microphone busy");
            super.prepare();
        }

        @Implementation
        protected void start() {
            if (getState() != STATE_PREPARED) throw new IllegalStateException("not prepared");
            super.start();
        }

        @Implementation
        protected int getMaxAmplitude() {
            // Read-and-clear: after feeding 27000 the first call gives 27000 and every later call
            // 0 until the next feed.
            int fed = amplitude;
            amplitude = 0;
            return fed;
        }
    }

    /** A phone without a back camera: Camera.open() gives null. */
    @Implements(Camera.class)
    public static class NoCamera extends ShadowCamera {
        @Implementation
        protected static Camera open() {
            return null;
        }
    }

    private ServiceController<FlashLightService> controller;

    private FlashLightService start() {
        // Flags 0 and start id 1; the controller is kept so tests can send a second command or
        // destroy the service.
        controller = Robolectric.buildService(FlashLightService.class).create().startCommand(0, 1);
        return controller.get();
    }

    /** Feeds the microphone, then runs the looper over one poll. */
    private static void poll(int amplitude) {
        FedMicrophone.amplitude = amplitude;
        // The log assertions expect one "Monitoring Voice" line per call, so 300 ms covers exactly
        // one poll.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    private static List<String> noiseLog() {
        return ShadowLog.getLogsForTag("Noise").stream().map(l -> l.msg).collect(Collectors.toList());
    }

    private static String torch() {
        // Reads through a new open(); the assertions rely on this camera shadow sharing its
        // parameters with the service's camera.
        return Camera.open().getParameters().getFlashMode();
    }

    @Test
    public void loudPollsToggleTheTorchAndQuietOnesLeaveIt() {
        // The service's private field, read by reflection so previewing can be checked on that
        // exact instance.
        Camera camera = ReflectionHelpers.getField(start(), "camera");
        assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());

        // 27000 / 2700 = 10.0 turns the torch on, 0 gives 0.0 and leaves it, the next 27000 turns
        // it off, and 21600 gives 8.0 and changes nothing, so the switch point lies above 8.0 and
        // at or below 10.0.
        poll(27000);
        assertEquals(Camera.Parameters.FLASH_MODE_TORCH, torch());
        assertTrue(shadowOf(camera).isPreviewing());
        poll(0);
        assertEquals(Camera.Parameters.FLASH_MODE_TORCH, torch());
        poll(27000);
        assertEquals(Camera.Parameters.FLASH_MODE_OFF, torch());
        assertFalse(shadowOf(camera).isPreviewing());
        poll(21600);
        assertEquals(Camera.Parameters.FLASH_MODE_OFF, torch());
        assertEquals(List.of("Monitoring Voice... 10.0", "Monitoring Voice... 0.0",
                "Monitoring Voice... 10.0", "Monitoring Voice... 8.0"), noiseLog());
    }

    @Test
    public void secondStartKeepsTheRecorderAndTheOneWakeLock() {
        start();
        PowerManager.WakeLock wakeLock = ShadowPowerManager.getLatestWakeLock();
        // A second start id for the running service: the same wake lock afterwards and a torch
        // that still toggles show that it took no new lock and kept its recorder.
        controller.startCommand(0, 2);
        poll(27000);
        assertEquals(Camera.Parameters.FLASH_MODE_TORCH, torch());
        assertEquals(wakeLock, ShadowPowerManager.getLatestWakeLock());
        controller.destroy();
        assertFalse(wakeLock.isHeld());
    }

    @Test
    public void busyMicrophoneReadsQuietInsteadOfCrashing() {
        // Set before start() so prepare throws inside the service's setup; the single 0.0 line
        // shows the level reads quiet and the service survives.
        FedMicrophone.busy = true;
        try {
            start();
            poll(27000);
            assertEquals(List.of("Monitoring Voice... 0.0"), noiseLog());
            controller.destroy();
        } finally {
            // In finally because busy is static and would break every later test in the same JVM.
            FedMicrophone.busy = false;
        }
    }

    @Test
    @Config(shadows = {FedMicrophone.class, NoCamera.class})
    public void withoutCameraTorchCallsDoNothing() {
        FlashLightService service = start();
        // Each loud poll still logs a level, giving two lines, so a missing camera does not stop
        // polling.
        poll(27000);
        poll(27000);
        assertNull(ReflectionHelpers.getField(service, "camera"));
        assertFalse(ReflectionHelpers.<Boolean>getField(service, "torchOn"));
        assertEquals(2, noiseLog().size());
    }

    @Test
    public void destroyReleasesEverythingAndStopsPolling() {
        Camera camera = ReflectionHelpers.getField(start(), "camera");
        PowerManager.WakeLock wakeLock = ShadowPowerManager.getLatestWakeLock();
        controller.destroy();

        // Destroy must release the camera and the wake lock, then log the stop line and a last 0.0
        // level from the stopped meter.
        assertTrue(shadowOf(camera).isReleased());
        assertFalse(wakeLock.isHeld());
        assertEquals(List.of("==== Stop Noise Monitoring===", "stopped... 0.0"), noiseLog());
        // A loud poll after destroy adds no line, so the polling callbacks are gone.
        poll(27000);
        assertEquals(2, noiseLog().size());
    }

    @Test
    public void levelIsMaxAmplitudeOver2700AndZeroOnceStopped() {
        SoundLevelMeter meter = new SoundLevelMeter();
        meter.start();
        // 5400 / 2700 = 2.0; the zero delta demands the exact quotient.
        FedMicrophone.amplitude = 5400;
        assertEquals(2.0, meter.getLevel(), 0.0);
        meter.stop();
        // Fed again after stop, yet the level is 0.0, so a stopped meter reports 0.0 whatever the
        // microphone holds.
        FedMicrophone.amplitude = 5400;
        assertEquals(0.0, meter.getLevel(), 0.0);
    }
}
