/*
 * Screen with the single toggle that starts and stops FlashLightService. On creation it loads ads
 * and shows the button as off. It then scans the running services, and if FlashLightService is
 * among them the button shows on and serviceState becomes 1. FlashToggleListener and
 * onRequestPermissionsResult both read and flip serviceState to decide whether the next action
 * starts or stops the service. The banner follows the onPause, onResume and onDestroy calls.
 */
package gartetix.flashonclap;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.animation.AnimationUtils;
import android.widget.Button;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.d_2;
import com.google.android.gms.ads.f;
import com.google.android.gms.ads.j;

public class SwitchActivity extends Activity {

    private j interstitialAd;
    private AdView bannerAd;
    Button toggleButton;
    /**
     * 0 is taken as stopped and 1 as started; it defaults to 0 and is set only by the scan and the
     * two toggle paths.
     */
    int serviceState;

    /**
     * Invoked through SwitchAdListener.a(); interstitialAd.b() runs only when interstitialAd.a()
     * returns true.
     */
    final void showInterstitial () {
        if(interstitialAd.a()) {
            interstitialAd.b();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home_pg_flashclap);

        this.bannerAd = findViewById(R.id.adView);
        final d_2 adRequest = new f().a();
        bannerAd.a(adRequest);

        this.interstitialAd = new j(this);
        interstitialAd.a(getString(R.string.interstitial_full_screen));
        interstitialAd.a(adRequest);
        interstitialAd.a(new SwitchAdListener( this ));
        AnimationUtils.loadAnimation(this, R.anim.zoomin);
        toggleButton = findViewById(R.id.button1);
        toggleButton.setBackgroundResource(R.drawable.off_btn_1);
        ActivityManager manager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        // Integer.MAX_VALUE asks for every entry the system will return; a service matches by its
        // full class name.
        for (ActivityManager.RunningServiceInfo service : manager
                .getRunningServices(Integer.MAX_VALUE)) {
            if (FlashLightService.class.getName()
                    .equals(service.service.getClassName())) {
                toggleButton.setBackgroundResource(R.drawable.on_btn_1);
                serviceState=1;
            }
        }
        toggleButton.setOnClickListener(new FlashToggleListener( this ));
    }

    @Override
    public void onDestroy () {
        if (bannerAd != null)
            bannerAd.c();
        super.onDestroy();
    }

    @Override
    public void onPause () {
        if(bannerAd != null)
            bannerAd.b();
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult ( int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 11:
                // Only grantResults[0] decides; an empty array, as when the request is
                // interrupted, leaves the button and service unchanged.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // Repeats FlashToggleListener's toggle, so a grant carries out the action the
                    // click asked for.
                    if (serviceState == 0) {
                        toggleButton.setBackgroundResource(R.drawable.on_btn_1);
                        Intent serviceIntent = new Intent(this, FlashLightService.class);
                        serviceIntent.putExtra("name", "SurvivingwithAndroid");
                        startService(serviceIntent);
                        serviceState = 1;
                    } else {
                        toggleButton.setBackgroundResource(R.drawable.off_btn_1);
                        Intent serviceIntent = new Intent(this, FlashLightService.class);
                        stopService(serviceIntent);
                        serviceState = 0;
                    }
                }
                break;
        }
    }

    @Override
    public void onResume () {
        super.onResume();
        if(bannerAd != null)
            bannerAd.a();
    }
}
