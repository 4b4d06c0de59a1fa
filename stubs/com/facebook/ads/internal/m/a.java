// Stand-in for the Audience Network ads SDK internals that the project's native ad controller (b.g) uses.
// An ad of a placement: its tracking URLs per event, a(event), and its load timeout in ms, j().
package com.facebook.ads.internal.m;

import java.util.List;
import java.util.Map;

public class a {
    private final int timeoutMs;
    private final Map<e, List<String>> trackingUrls;

    public a(int timeoutMs, Map<e, List<String>> trackingUrls) {
        this.timeoutMs = timeoutMs;
        this.trackingUrls = trackingUrls;
    }

    public List<String> a(e event) {
        return trackingUrls.get(event);
    }

    public int j() {
        return timeoutMs;
    }
}
