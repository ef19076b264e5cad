/*
 * Landing screen that loads a banner and an interstitial from one shared request and wires four
 * image buttons to listeners. The flash button opens SwitchActivity, share opens a text chooser,
 * and rate and recommend only play the shared fade animation. HomeAdListener calls back into
 * showInterstitial.
 */
package gartetix.flashonclap;

import android.app.Activity;
import android.os.Bundle;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.d_2;
import com.google.android.gms.ads.f;
import com.google.android.gms.ads.j;

public class HomeActivity extends Activity {

    LinearLayout flashButton;
    ImageView rateButton;
    ImageView recommendButton;
    ImageView shareButton;
    /**
     * Fades from full to 20% opacity; the share, rate and recommend listeners all use this one
     * instance.
     */
    AlphaAnimation buttonAnimation;
    private j interstitialAd;

    private AdView bannerAd;

    /**
     * Invoked through HomeAdListener.a(); interstitialAd.b() runs only when interstitialAd.a()
     * returns true.
     */
    final void showInterstitial () {
        if(interstitialAd.a())
            interstitialAd.b();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.welcome_pg);
        this.bannerAd = findViewById(R.id.adView);
        // The one request built by f().a() is passed to both the banner and the interstitial.
        final d_2 adRequest = new f().a();
        bannerAd.a(adRequest);
        this.interstitialAd = new j(this);
        interstitialAd.a(getString(R.string.interstitial_full_screen));
        interstitialAd.a(adRequest);
        interstitialAd.a(new HomeAdListener( this ));
        flashButton = findViewById(R.id.btnflashid);
        rateButton = findViewById(R.id.rate_app_id);
        shareButton = findViewById(R.id.share_app_id);
        recommendButton = findViewById(R.id.recomm_apps_id);
        AnimationUtils.loadAnimation(this, R.anim.zoomin);
        buttonAnimation = new AlphaAnimation(1.0F, 0.2F);
        flashButton.setOnClickListener(new HomeToSwitchListener( this ));
        shareButton.setOnClickListener(new ShareClickListener( this ));

        rateButton.setOnClickListener(new RateAppClickListener( this ));

        recommendButton.setOnClickListener(new RecommAppsClickListener( this ));

    }

    @Override
    public void onDestroy () {
        // Guarded because the banner field is null if onCreate stopped before assigning it.
        if (bannerAd != null)
            bannerAd.c();
        super.onDestroy();
    }
}
