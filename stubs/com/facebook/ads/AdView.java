// Stand-in for the Audience Network ads SDK (com.facebook.ads): ads are not rebuilt here; every load answers no fill.
package com.facebook.ads;

import android.annotation.SuppressLint;
import android.content.Context;
import android.widget.LinearLayout;

/**
 * A banner that stays empty: its load answers no fill.
 */
@SuppressLint("ViewConstructor")
public class AdView extends LinearLayout implements Ad {
    private AdListener adListener;

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd() {
        NoFill.report(this, adListener);
    }
}
