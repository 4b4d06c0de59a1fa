// Stand-in for the Audience Network ads SDK internals that the project's native ad controller (b.g) uses.
// A request's context: the adapters to try, in order.
package com.facebook.ads.internal.b;

import com.facebook.ads.internal.adapters.AdAdapter;

import java.util.Arrays;
import java.util.List;

public class a {
    private final List<AdAdapter> adapters;

    public a(AdAdapter... adapters) {
        this.adapters = Arrays.asList(adapters);
    }

    public List<AdAdapter> a() {
        return adapters;
    }
}
