// Stand-in for the Audience Network ads SDK internals that the project's native ad controller (b.g) uses.
// The debug ad server mode; any mode but NONE reaches the server over plain HTTP.
package com.facebook.ads.internal.t;

public enum d {
    NONE,
    DEBUG_SERVER
}
