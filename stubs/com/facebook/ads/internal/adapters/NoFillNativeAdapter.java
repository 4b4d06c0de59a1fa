// Stand-in for the Audience Network ads SDK internals that the project's native ad controller (b.g) uses.
// The stand-in's one native adapter: every load answers no fill, on the main thread.
package com.facebook.ads.internal.adapters;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.facebook.ads.NativeAdBase;
import com.facebook.ads.internal.protocol.AdErrorType;

import java.util.Map;

public class NoFillNativeAdapter extends i {
    @Override
    public boolean A() {
        return false;
    }

    @Override
    public void a(Context context, final q listener, com.facebook.ads.internal.m.c placement,
                  Map<String, Object> buildHints, NativeAdBase.ViewTraversalPredicate predicate) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.a(NoFillNativeAdapter.this, new com.facebook.ads.internal.protocol.a(
                        AdErrorType.NO_FILL, AdErrorType.NO_FILL.getDefaultErrorMessage()));
            }
        });
    }

    @Override
    public void onDestroy() {
    }
}
