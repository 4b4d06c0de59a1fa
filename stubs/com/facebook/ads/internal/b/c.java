// Stand-in for the Audience Network ads SDK internals that the project's native ad controller (b.g) uses.
// The base of the ad controllers. There is no ad server here: the response names no ads, so the
// waterfall is the request context's adapters, each loaded in turn until one fills; when none
// is left, the ad is told no fill.
package com.facebook.ads.internal.b;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.security.NetworkSecurityPolicy;

import com.facebook.ads.internal.adapters.AdAdapter;
import com.facebook.ads.internal.protocol.AdErrorType;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

public abstract class c {
    static final int DEFAULT_TIMEOUT_MS = 10000;

    protected final Context b_3;
    protected b c_3;
    protected AdAdapter e_3;
    protected AdAdapter f;
    protected com.facebook.ads.internal.m.c g_3;

    private final a requestContext;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final LinkedList<AdAdapter> waterfall = new LinkedList<>();

    public c(Context context, a adRequestContext) {
        b_3 = context.getApplicationContext();
        requestContext = adRequestContext;
    }

    public void a(b adListener) {
        c_3 = adListener;
    }

    /**
     * Loads an ad.
     */
    public void b() {
        com.facebook.ads.internal.protocol.a error = c();
        if (error != null) {
            a(error);
            return;
        }
        a("");
    }

    /**
     * Shows the loaded ad.
     */
    protected abstract void a();

    protected abstract void a(AdAdapter adapter, com.facebook.ads.internal.m.c adCacheManager,
                              com.facebook.ads.internal.m.a adLifecycleListener, Map<String, Object> buildHints);

    /**
     * Reads the ad server's response payload and starts the waterfall.
     */
    protected void a(String payload) {
        g_3 = new com.facebook.ads.internal.m.c(new com.facebook.ads.internal.m.a(DEFAULT_TIMEOUT_MS,
                new HashMap<com.facebook.ads.internal.m.e, java.util.List<String>>()));
        waterfall.clear();
        waterfall.addAll(requestContext.a());
        i();
    }

    /**
     * Loads the next adapter of the waterfall, or reports no fill when none is left.
     */
    protected void i() {
        e_3 = waterfall.poll();
        if (e_3 == null) {
            a(new com.facebook.ads.internal.protocol.a(AdErrorType.NO_FILL, AdErrorType.NO_FILL.getDefaultErrorMessage()));
            return;
        }
        a(e_3, g_3, g_3.a(), new HashMap<String, Object>());
    }

    /**
     * Lets an adapter go.
     */
    protected void a(AdAdapter adapter) {
        if (adapter != null) {
            adapter.onDestroy();
        }
    }

    protected void a(com.facebook.ads.internal.protocol.a error) {
        if (c_3 != null) {
            c_3.a(error);
        }
    }

    /**
     * Whether plain HTTP may be used.
     */
    protected boolean d() {
        return NetworkSecurityPolicy.getInstance().isCleartextTrafficPermitted();
    }

    /**
     * An error that stops the request before it starts, or null.
     */
    com.facebook.ads.internal.protocol.a c() {
        return null;
    }

    protected Handler j() {
        return handler;
    }
}
