// Stand-in for the Audience Network ads SDK (com.facebook.ads): ads are not rebuilt here; every load answers no fill.
package com.facebook.ads;

import android.view.View;

public abstract class NativeAdBase implements Ad {
    /**
     * Which views of a rendered ad the SDK looks into for clicks.
     */
    public interface ViewTraversalPredicate {
        boolean test(View view);
    }

    public static ViewTraversalPredicate getViewTraversalPredicate() {
        return new ViewTraversalPredicate() {
            @Override
            public boolean test(View view) {
                return view.isClickable();
            }
        };
    }
}
