// Stand-in for the Audience Network ads SDK internals that the project's native ad controller (b.g) uses.
// The events an ad is tracked at.
package com.facebook.ads.internal.m;

public enum e {
    REQUEST,
    IMPRESSION,
    CLICK
}
