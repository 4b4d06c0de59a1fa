// Stand-in for the Audience Network ads SDK internals that the project's native ad controller (b.g) uses.
package com.facebook.ads.internal.b;

import com.facebook.ads.internal.t.d;

public class h {
    /**
     * The debug ad server mode; null when none is set.
     */
    public static d h = null;
}
