// Stand-in for the Audience Network ads SDK (com.facebook.ads): ads are not rebuilt here; every load answers no fill.
package com.facebook.ads;

import android.content.Context;

public class AudienceNetworkAds {
    static boolean initialized = false;

    public static void initialize(Context context) {
        initialized = true;
    }

    /**
     * The stand-in runs no ads process of its own.
     */
    public static boolean isInAdsProcess(Context context) {
        return false;
    }
}
