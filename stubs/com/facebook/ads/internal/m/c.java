// Stand-in for the Audience Network ads SDK internals that the project's native ad controller (b.g) uses.
// The ad server's answer for a placement: the ad to load, a().
package com.facebook.ads.internal.m;

public class c {
    private final a ad;

    public c(a ad) {
        this.ad = ad;
    }

    public a a() {
        return ad;
    }
}
