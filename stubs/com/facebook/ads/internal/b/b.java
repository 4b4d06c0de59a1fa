// Stand-in for the Audience Network ads SDK internals that the project's native ad controller (b.g) uses.
// What a controller tells its ad: loaded, failed, clicked.
package com.facebook.ads.internal.b;

import com.facebook.ads.internal.adapters.AdAdapter;

public abstract class b {
    public abstract void a(AdAdapter adapter);

    public abstract void a(com.facebook.ads.internal.protocol.a error);

    public abstract void a();
}
