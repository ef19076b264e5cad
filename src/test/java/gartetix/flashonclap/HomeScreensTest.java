/*
 * Tests the splash's text and its one-second hand-off, the home screen's ad calls as the ad stubs
 * log them under "Ads", and what each home button starts or animates. adLog is package-visible so
 * that SwitchActivityTest can reuse it. home() returns an activity that has already been through
 * setup.
 */
package gartetix.flashonclap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.List;
import java.util.stream.Collectors;

/** The splash and the home screen. */
@RunWith(RobolectricTestRunner.class)
public class HomeScreensTest {

    /**
     * Messages only, oldest first; Robolectric clears ShadowLog between tests, so each test sees
     * only its own lines.
     */
    static List<String> adLog() {
        return ShadowLog.getLogsForTag("Ads").stream().map(l -> l.msg).collect(Collectors.toList());
    }

    private HomeActivity home() {
        return Robolectric.buildActivity(HomeActivity.class).setup().get();
    }

    @Test
    public void splashShowsThenOpensHomeAfterOneSecond() {
        SplashFlash splash = Robolectric.buildActivity(SplashFlash.class).setup().get();
        ViewGroup content = splash.findViewById(android.R.id.content);
        // Child 0 of android.R.id.content is the splash's root view, which must be a TextView.
        assertEquals("Flashlight on Clap", ((TextView) content.getChildAt(0)).getText().toString());

        // Nothing is started at 900 ms and home is started by 1000 ms, so the delay lies above 900
        // and at most 1000 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(900));
        assertNull(shadowOf(splash).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(HomeActivity.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void homeLoadsBannerShowsInterstitialAndDestroysBanner() {
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        // idle() runs the load that the interstitial stub posted; the expected log then has the
        // shown line after "banner loaded".
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(controller.get().findViewById(R.id.btnflashid).isShown());
        assertEquals(List.of("banner loaded", "interstitial shown: placeholder-interstitial"), adLog());

        controller.destroy();
        // Index 2: destroy adds the third line after the two checked above.
        assertEquals("banner destroyed", adLog().get(2));
    }

    @Test
    public void flashButtonOpensSwitchScreen() {
        HomeActivity home = home();
        home.findViewById(R.id.btnflashid).performClick();
        assertEquals(SwitchActivity.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void shareFadesAndOpensChooserWithStoreLink() {
        HomeActivity home = home();
        home.findViewById(R.id.share_app_id).performClick();
        // The click starts the activity's shared buttonAnimation on the tapped view; assertSame
        // checks that it is that very instance.
        assertSame(home.buttonAnimation, home.findViewById(R.id.share_app_id).getAnimation());

        Intent chooser = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("share", chooser.getStringExtra(Intent.EXTRA_TITLE));
        // The typed getParcelableExtra needs API 33 or higher in the SDK Robolectric runs.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent.class);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/*", send.getType());
        assertEquals("Flashlight on Clap\nhttps://play.google.com/store/apps/details?id=gartetix.flashonclap",
                send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void rateAndRecommendOnlyFade() {
        HomeActivity home = home();
        for (int id : new int[] {R.id.rate_app_id, R.id.recomm_apps_id}) {
            home.findViewById(id).performClick();
            assertSame(home.buttonAnimation, home.findViewById(id).getAnimation());
        }
        // No intent after both taps: these two buttons only animate.
        assertNull(shadowOf(home).getNextStartedActivity());
    }
}
