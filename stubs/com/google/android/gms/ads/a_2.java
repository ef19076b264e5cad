// Stand-in for the ad service's ad listener (renamed class): a() is the ad-loaded callback.
package com.google.android.gms.ads;

public abstract class a_2 {

    public void a() {
    }
}
