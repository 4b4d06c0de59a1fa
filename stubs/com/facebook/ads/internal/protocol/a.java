// Stand-in for the Audience Network ads SDK internals that the project's native ad controller (b.g) uses.
// An ad error: its type, a(), and its message, b().
package com.facebook.ads.internal.protocol;

public class a {
    private final AdErrorType type;
    private final String message;

    public a(AdErrorType type, String message) {
        this.type = type;
        this.message = message;
    }

    public AdErrorType a() {
        return type;
    }

    public String b() {
        return message;
    }
}
