// Stand-in for the StartApp SDK class of this name: only the members this app calls.
package com.startapp.sdk.adsbase;

public class StartAppSDK {
    private static boolean testAdsEnabled;

    private StartAppSDK() {}

    /**
     * Only stored here; the real call switches to test ads.
     */
    public static void setTestAdsEnabled(boolean enabled) {
        testAdsEnabled = enabled;
    }
}
