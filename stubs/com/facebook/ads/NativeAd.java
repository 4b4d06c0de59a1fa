// Stand-in for the Audience Network ads SDK (com.facebook.ads): ads are not rebuilt here; every load answers no fill.
// A load runs through the native ad controller (internal.b.g) with the stand-in's one native
// adapter, which answers no fill.
package com.facebook.ads;

import android.content.Context;

import com.facebook.ads.internal.adapters.AdAdapter;
import com.facebook.ads.internal.adapters.NoFillNativeAdapter;
import com.facebook.ads.internal.b.a;
import com.facebook.ads.internal.b.b;
import com.facebook.ads.internal.b.g;

public class NativeAd extends NativeAdBase {
    private final Context context;
    private NativeAdListener adListener;

    public NativeAd(Context context, String placementId) {
        this.context = context;
    }

    public void setAdListener(NativeAdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd() {
        g controller = new g(context, new a(new NoFillNativeAdapter()));
        controller.a(new b() {
            @Override
            public void a(AdAdapter adapter) {
                adListener.onAdLoaded(NativeAd.this);
            }

            @Override
            public void a(com.facebook.ads.internal.protocol.a error) {
                adListener.onError(NativeAd.this, new AdError(error.b()));
            }

            @Override
            public void a() {
                adListener.onAdClicked(NativeAd.this);
            }
        });
        controller.b();
    }
}
