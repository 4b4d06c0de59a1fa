// Stand-in for the Audience Network ads SDK (com.facebook.ads): ads are not rebuilt here; every load answers no fill.
package com.facebook.ads;

import android.os.Handler;
import android.os.Looper;

/**
 * Tells a listener, on the main thread, that no ad filled the request.
 */
final class NoFill {
    static final String MESSAGE = "No fill";

    static void report(final Ad ad, final AdListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onError(ad, new AdError(MESSAGE));
                }
            }
        });
    }
}
