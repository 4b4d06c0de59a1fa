// Stand-in for the Audience Network ads SDK internals that the project's native ad controller (b.g) uses.
package com.facebook.ads.internal.protocol;

public enum AdErrorType {
    NO_FILL(1001, "No fill"),
    CLEAR_TEXT_SUPPORT_NOT_ALLOWED(1012, "Clear text traffic is not allowed");

    private final int errorCode;
    private final String defaultErrorMessage;

    AdErrorType(int errorCode, String defaultErrorMessage) {
        this.errorCode = errorCode;
        this.defaultErrorMessage = defaultErrorMessage;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getDefaultErrorMessage() {
        return defaultErrorMessage;
    }
}
