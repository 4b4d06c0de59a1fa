/*
 * Loads a native ad through an adapter under a timeout and pings tracking URLs for the request,
 * the first impression and the first click. The request override posts a timeout task on the
 * handler from j(). It then starts the adapter with a listener. A matched load or error callback
 * removes that task and updates the shared fields f and c_3, and any outcome other than a load
 * ends in i(). Before a payload is handed to the superclass, e.a may turn it into an error. The
 * error check c() depends on h.h and d().
 */
package com.facebook.ads.internal.b;

import android.content.Context;
import android.support.annotation.Nullable;

import com.facebook.ads.NativeAdBase;
import com.facebook.ads.internal.adapters.AdAdapter;
import com.facebook.ads.internal.adapters.i;
import com.facebook.ads.internal.adapters.q;
import com.facebook.ads.internal.protocol.AdErrorType;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class g extends c {

    public g(Context context, a adRequestContext) {
        super(context, adRequestContext);
    }

    @Override
    protected void a() {
        // Fails with IllegalStateException when A() is false, before c_3 ever sees the adapter
        // stored in f by the load callback.
        i nativeAdapter = (i) this.f;
        if (!nativeAdapter.A()) {
            throw new IllegalStateException("ad is not ready or already displayed");
        }
        c_3.a(nativeAdapter);
    }

    @Override
    protected void a(AdAdapter adapter, com.facebook.ads.internal.m.c adCacheManager, final com.facebook.ads.internal.m.a adLifecycleListener, Map<String, Object> buildHints) {
        final i adAdapter = (i) adapter;
        final long startTime = System.currentTimeMillis();
        // Runs only if no matched callback removed it first: it releases the adapter through
        // a(adAdapter), pings every REQUEST URL with error -1 and msg timeout, then calls i(). For
        // example, a start at 1000 and a firing at 11000 sends delay "10000".
        final Runnable timeoutTask = new Runnable() {
            @Override
            public void run() {
                g.this.a(adAdapter);
                Map<String, String> payload = new HashMap();
                payload.put("delay", String.valueOf(System.currentTimeMillis() - startTime));
                payload.put("error", "-1");
                payload.put("msg", "timeout");
                List<String> urls = adLifecycleListener.a(com.facebook.ads.internal.m.e.REQUEST);
                if (!(urls == null || urls.isEmpty())) {
                    for (String url : urls) {
                        new com.facebook.ads.internal.w.e.e(b_3, payload).execute(new String[]{url});
                    }
                }
                g.this.i();
            }
        };
        // The delay comes from adCacheManager.a().j(). Both callbacks remove this task, but only
        // for the adapter held in e_3.
        j().postDelayed(timeoutTask, (long) adCacheManager.a().j());
        adAdapter.a(this.b_3, new q() {
            // request tracking fires once, for either the load or the error
            boolean a = false;
            boolean b = false;
            boolean c = false;

            @Override
            public void a(i nativeAdapter) {
                // Callbacks from an adapter other than e_3 return early, leaving the timeout, f
                // and tracking untouched.
                if (nativeAdapter != g.this.e_3) {
                    return;
                }
                g.this.j().removeCallbacks(timeoutTask);
                // The loaded adapter becomes f, which a() later casts and checks.
                g.this.f = nativeAdapter;
                g.this.c_3.a((AdAdapter) nativeAdapter);
                if (!this.a) {
                    this.a = true;
                    // delay is wall-clock milliseconds since the request began, e.g. start 1000
                    // and load at 1350 gives "350"; no error or msg keys are sent on success.
                    Map<String, String> payload = new HashMap();
                    payload.put("delay", String.valueOf(System.currentTimeMillis() - startTime));
                    List<String> urls = adLifecycleListener.a(com.facebook.ads.internal.m.e.REQUEST);
                    if (!(urls == null || urls.isEmpty())) {
                        for (String url : urls) {
                            new com.facebook.ads.internal.w.e.e(b_3, payload).execute(new String[]{url});
                        }
                    }
                }
            }

            @Override
            public void a(i nativeAdapter, com.facebook.ads.internal.protocol.a error) {
                if (nativeAdapter != g.this.e_3) {
                    return;
                }
                g.this.j().removeCallbacks(timeoutTask);
                g.this.a(nativeAdapter);
                if (!this.a) {
                    this.a = true;
                    Map<String, String> payload = new HashMap();
                    payload.put("delay", String.valueOf(System.currentTimeMillis() - startTime));
                    // The error's code and message are sent as strings next to the delay.
                    payload.put("error", String.valueOf(error.a().getErrorCode()));
                    payload.put("msg", String.valueOf(error.b()));
                    List<String> urls = adLifecycleListener.a(com.facebook.ads.internal.m.e.REQUEST);
                    if (!(urls == null || urls.isEmpty())) {
                        for (String url : urls) {
                            new com.facebook.ads.internal.w.e.e(b_3, payload).execute(new String[]{url});
                        }
                    }
                }
                // i() runs after every matched error, even when flag a already stopped the
                // tracking pings.
                g.this.i();
            }

            @Override
            public void b(i nativeAdapter) {
                // Impression URLs are pinged once per listener with no payload, and later b calls
                // send nothing.
                if (!this.b) {
                    this.b = true;
                    List<String> urls = adLifecycleListener.a(com.facebook.ads.internal.m.e.IMPRESSION);
                    if (!(urls == null || urls.isEmpty())) {
                        for (String url : urls) {
                            new com.facebook.ads.internal.w.e.e(b_3, null).execute(new String[]{url});
                        }
                    }
                }
            }

            @Override
            public void c(i nativeAdapter) {
                if (!this.c) {
                    this.c = true;
                    List<String> urls = adLifecycleListener.a(com.facebook.ads.internal.m.e.CLICK);
                    if (!(urls == null || urls.isEmpty())) {
                        for (String url : urls) {
                            new com.facebook.ads.internal.w.e.e(b_3, null).execute(new String[]{url});
                        }
                    }
                }
                // This notification runs on every click, so c_3 hears repeated clicks even though
                // CLICK URLs fire only once.
                if (g.this.c_3 != null) {
                    g.this.c_3.a();
                }
            }
        }, this.g_3, buildHints, NativeAdBase.getViewTraversalPredicate());
    }

    @Override
    protected void a(String payload) {
        // When e.a returns an error, it is reported through a(error) and the payload never reaches
        // super.a.
        com.facebook.ads.internal.protocol.a restrictedAdsError = e.a(this.b_3, Integer.valueOf(0), Integer.valueOf(1));
        if (restrictedAdsError != null) {
            a(restrictedAdsError);
        } else {
            super.a(payload);
        }
    }

    @Override
    @Nullable
    com.facebook.ads.internal.protocol.a c() {
        // No error is returned when h.h is null or NONE, or when d() is true. Otherwise the result
        // is a CLEAR_TEXT_SUPPORT_NOT_ALLOWED error with an empty message.
        if (h.h == null || h.h == com.facebook.ads.internal.t.d.NONE || d()) {
            return null;
        }
        return new com.facebook.ads.internal.protocol.a(AdErrorType.CLEAR_TEXT_SUPPORT_NOT_ALLOWED, "");
    }
}
