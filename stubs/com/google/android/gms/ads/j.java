// Stand-in for the ad service's interstitial (renamed class): no network. A load completes on the
// main looper after it is asked, then calls the listener; showing it is a log line under "Ads".
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class j {

    private String adUnitId;
    private a_2 listener;
    private boolean loaded;

    public j(Context context) {
    }

    public void a(String adUnitId) {
        // Setting the id twice just overwrites it here; the ad service's interstitial throws
        // IllegalStateException instead.
        this.adUnitId = adUnitId;
    }

    public void a(a_2 listener) {
        this.listener = listener;
    }

    public void a(d_2 request) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                loaded = true;
                if (listener != null)
                    listener.a();
            }
        });
    }

    /** Whether an ad is loaded. */
    public boolean a() {
        return loaded;
    }

    /** Show. */
    public void b() {
        Log.i("Ads", "interstitial shown: " + adUnitId);
        loaded = false;
    }
}
