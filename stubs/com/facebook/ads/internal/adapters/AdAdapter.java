// Stand-in for the Audience Network ads SDK internals that the project's native ad controller (b.g) uses.
package com.facebook.ads.internal.adapters;

public interface AdAdapter {
    void onDestroy();
}
