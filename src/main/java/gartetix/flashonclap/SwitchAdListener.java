/*
 * Callback whose a() override hands control to SwitchActivity.showInterstitial.
 */
package gartetix.flashonclap;

import com.google.android.gms.ads.a_2;

class SwitchAdListener extends a_2 {
    final SwitchActivity switchActivity;

    SwitchAdListener( SwitchActivity activity ) {
        switchActivity = activity;
    }
    @Override
    public void a() {
        switchActivity.showInterstitial();
    }
}
