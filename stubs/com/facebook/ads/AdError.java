// Stand-in for the Audience Network ads SDK (com.facebook.ads): ads are not rebuilt here; every load answers no fill.
package com.facebook.ads;

public class AdError {
    private final String errorMessage;

    public AdError(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
