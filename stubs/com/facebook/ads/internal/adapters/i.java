// Stand-in for the Audience Network ads SDK internals that the project's native ad controller (b.g) uses.
// A native ad adapter: A() tells whether its ad is ready to show; a(...) loads one.
package com.facebook.ads.internal.adapters;

import android.content.Context;

import com.facebook.ads.NativeAdBase;

import java.util.Map;

public abstract class i implements AdAdapter {
    public abstract boolean A();

    public abstract void a(Context context, q listener, com.facebook.ads.internal.m.c placement,
                           Map<String, Object> buildHints, NativeAdBase.ViewTraversalPredicate predicate);
}
