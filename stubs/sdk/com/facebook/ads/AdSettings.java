// Stand-in for the Audience Network (Facebook) SDK class of this name: only the members this app calls.
package com.facebook.ads;

public class AdSettings {
    private static boolean testMode;

    private AdSettings() {}

    public static void setTestMode(boolean enabled) {
        testMode = enabled;
    }
}
