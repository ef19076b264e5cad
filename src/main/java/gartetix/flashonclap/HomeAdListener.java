/*
 * Callback whose a() override hands control to HomeActivity.showInterstitial.
 */
package gartetix.flashonclap;

import com.google.android.gms.ads.a_2;

class HomeAdListener extends a_2 {
    final HomeActivity homeActivity;

    HomeAdListener( HomeActivity activity ) {
        homeActivity = activity;
    }

    @Override
    public void a() {
        homeActivity.showInterstitial();
    }
}
