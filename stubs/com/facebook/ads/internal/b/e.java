// Stand-in for the Audience Network ads SDK internals that the project's native ad controller (b.g) uses.
// Restricted-ads check; the stand-in restricts nothing.
package com.facebook.ads.internal.b;

import android.content.Context;

public class e {
    public static com.facebook.ads.internal.protocol.a a(Context context, Integer minimumAge, Integer adType) {
        return null;
    }
}
