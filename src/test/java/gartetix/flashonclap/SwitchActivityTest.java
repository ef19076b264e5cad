/*
 * Tests the switch screen, its permission requests and its on/off button. open() grants the given
 * permissions to the application before building the activity. assertServiceOn checks one toggle
 * in three places: the service intent the shadow app recorded, serviceState (1 on, 0 off) and the
 * drawable the button background came from. Permission answers go straight to
 * onRequestPermissionsResult with request code 11, without a dialog.
 */
package gartetix.flashonclap;

import static android.Manifest.permission.CAMERA;
import static android.Manifest.permission.RECORD_AUDIO;
import static android.content.pm.PackageManager.PERMISSION_DENIED;
import static android.content.pm.PackageManager.PERMISSION_GRANTED;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;

import java.util.List;

/** The switch screen, its permissions and the on/off button. */
@RunWith(RobolectricTestRunner.class)
public class SwitchActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    private SwitchActivity open(String... granted) {
        // Grants stay on the shadow application for the rest of the test; with no arguments
        // nothing is granted.
        shadowOf(app).grantPermissions(granted);
        return Robolectric.buildActivity(SwitchActivity.class).setup().get();
    }

    private static int buttonDrawable(SwitchActivity activity) {
        // The resource id the background was made from, so on and off images are compared by id.
        return shadowOf(activity.toggleButton.getBackground()).getCreatedFromResId();
    }

    private void assertServiceOn(SwitchActivity activity, boolean on) {
        // Consumes the oldest started or stopped service intent, so each call checks one toggle in
        // order; a second call after one toggle would meet null.
        Intent service = on ? shadowOf(app).getNextStartedService() : shadowOf(app).getNextStoppedService();
        assertEquals(FlashLightService.class.getName(), service.getComponent().getClassName());
        assertEquals(on ? 1 : 0, activity.serviceState);
        assertEquals(on ? R.drawable.on_btn_1 : R.drawable.off_btn_1, buttonDrawable(activity));
    }

    @Test
    public void switchScreenStartsOffWithAdsFollowingItsLifecycle() {
        ActivityController<SwitchActivity> controller = Robolectric.buildActivity(SwitchActivity.class).setup();
        // Runs the interstitial stub's posted load, so the shown line falls between resume and
        // pause in the log.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, controller.get().serviceState);
        assertEquals(R.drawable.off_btn_1, buttonDrawable(controller.get()));

        controller.pause().stop().destroy();
        assertEquals(List.of("banner loaded", "banner resumed",
                "interstitial shown: placeholder-interstitial", "banner paused", "banner destroyed"),
                HomeScreensTest.adLog());
    }

    @Test
    public void runningServiceShowsOnState() {
        ActivityManager.RunningServiceInfo info = new ActivityManager.RunningServiceInfo();
        info.service = new ComponentName(app, FlashLightService.class);
        // Registers the service as running before the activity is built, so the activity must take
        // its state from ActivityManager when it is created.
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setServices(List.of(info));
        SwitchActivity activity = open();
        assertEquals(1, activity.serviceState);
        assertEquals(R.drawable.on_btn_1, buttonDrawable(activity));
    }

    @Test
    public void tapWithoutPermissionsAsksForBoth() {
        SwitchActivity activity = open();
        activity.toggleButton.performClick();
        PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // The result tests below feed this code 11 back.
        assertEquals(11, request.requestCode);
        assertArrayEquals(new String[] {RECORD_AUDIO, CAMERA}, request.requestedPermissions);
        // Asking for permissions must not start the service yet.
        assertNull(shadowOf(app).getNextStartedService());
    }

    @Test
    public void tapWithAudioOnlyAsksForCamera() {
        SwitchActivity activity = open(RECORD_AUDIO);
        activity.toggleButton.performClick();
        assertArrayEquals(new String[] {CAMERA}, shadowOf(activity).getLastRequestedPermission().requestedPermissions);
    }

    @Test
    public void grantedResultTogglesAsAClickWouldAndDenialChangesNothing() {
        SwitchActivity activity = open();
        String[] asked = {RECORD_AUDIO, CAMERA};
        // Only the first grant result decides: GRANTED then DENIED still toggles on, and a
        // one-element GRANTED array toggles off again.
        activity.onRequestPermissionsResult(11, asked, new int[] {PERMISSION_GRANTED, PERMISSION_DENIED});
        assertServiceOn(activity, true);
        activity.onRequestPermissionsResult(11, asked, new int[] {PERMISSION_GRANTED});
        assertServiceOn(activity, false);

        // DENIED first leaves the service off even though the camera is granted, and no service
        // intent is recorded.
        activity.onRequestPermissionsResult(11, asked, new int[] {PERMISSION_DENIED, PERMISSION_GRANTED});
        assertNull(shadowOf(app).getNextStartedService());
        assertEquals(0, activity.serviceState);
        assertEquals(R.drawable.off_btn_1, buttonDrawable(activity));
    }

    @Test
    public void tapsWithBothPermissionsStartThenStopTheService() {
        // With both permissions granted, each tap toggles directly: on, then off.
        SwitchActivity activity = open(RECORD_AUDIO, CAMERA);
        activity.toggleButton.performClick();
        assertServiceOn(activity, true);
        activity.toggleButton.performClick();
        assertServiceOn(activity, false);
    }
}
