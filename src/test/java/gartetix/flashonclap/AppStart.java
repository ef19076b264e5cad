/*
 * Walks the app's chain of screens under Robolectric. Each pass resolves the current intent to an
 * activity class, takes it through setup and lets two seconds of main-looper time pass so that
 * delayed starts fire. It then uses the next started activity as the following intent, and ends
 * when no activity was started.
 */
package gartetix.flashonclap;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/**
 * The app's start, as a phone's launcher does it (Robolectric is the phone): finds the
 * MAIN/LAUNCHER activity, starts it, runs the main looper and starts each activity that the app
 * asks for in turn, printing each screen's name. Run: mvn -B test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // setPackage keeps resolution to this app's own activities.
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(app.getPackageName());
        while (intent != null) {
            // resolveActivity gives null when nothing matches, so an intent for an unknown
            // activity ends the test with a NullPointerException.
            ActivityInfo info = app.getPackageManager().resolveActivity(intent, 0).activityInfo;
            // asSubclass throws ClassCastException if the resolved class is not an Activity.
            Class<? extends Activity> screen = Class.forName(info.name).asSubclass(Activity.class);
            // setup() runs create, start, postCreate, resume and visible, so the screen is fully
            // up before the looper advances.
            Robolectric.buildActivity(screen, intent).setup();
            System.out.println("Screen: " + screen.getSimpleName());
            // Two seconds covers the splash's one-second delayed start (see HomeScreensTest); a
            // longer delay would not fire, and the loop would stop there.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            // Takes the oldest started intent not yet consumed; null ends the loop.
            intent = shadowOf(app).getNextStartedActivity();
        }
    }
}
