// Stand-in for the ad service's banner view: no network, each call is only logged under "Ads".
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

/**
 * A plain View here, while the ad service's AdView is a ViewGroup.
 */
public class AdView extends View {

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Load. */
    public void a(d_2 request) {
        Log.i("Ads", "banner loaded");
    }

    /** Resume. */
    public void a() {
        Log.i("Ads", "banner resumed");
    }

    /** Pause. */
    public void b() {
        Log.i("Ads", "banner paused");
    }

    /** Destroy. */
    public void c() {
        Log.i("Ads", "banner destroyed");
    }
}
