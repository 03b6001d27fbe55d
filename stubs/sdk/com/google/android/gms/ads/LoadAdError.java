// Stand-in for the Google Mobile Ads SDK class of this name: only the members this app calls.
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
    /** Error code of an invalid request (e.g. a blank ad unit id). */
    static final int ERROR_CODE_INVALID_REQUEST = 1;
    static final String DOMAIN = "com.google.android.gms.ads";

    public LoadAdError(int code, String message, String domain) {
        super(code, message, domain);
    }

    static LoadAdError invalidRequest() {
        return new LoadAdError(ERROR_CODE_INVALID_REQUEST, "Invalid request: blank ad unit id", DOMAIN);
    }

    static boolean isBlank(String s) {
        return s == null || s.trim().isEmpty();
    }
}
