// Stand-in for the Audience Network ads SDK (com.facebook.ads): ads are not rebuilt here; every load answers no fill.
package com.facebook.ads;

public class AdSize {
    public static final AdSize BANNER_HEIGHT_90 = new AdSize();

    private AdSize() {
    }
}
