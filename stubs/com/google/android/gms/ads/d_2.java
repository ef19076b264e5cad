// Stand-in for the ad service's ad request (renamed class): no network, it carries nothing.
package com.google.android.gms.ads;

public class d_2 {
}
