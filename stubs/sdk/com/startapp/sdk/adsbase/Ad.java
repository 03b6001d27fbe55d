// Stand-in for the StartApp SDK class of this name: only the members this app calls.
package com.startapp.sdk.adsbase;

public class Ad {
    private String errorMessage;

    public Ad() {}

    /** Null when the ad is fine. */
    public String getErrorMessage() { return errorMessage; }

    void setErrorMessage(String errorMessage) { this.errorMessage = errorMessage; }
}
