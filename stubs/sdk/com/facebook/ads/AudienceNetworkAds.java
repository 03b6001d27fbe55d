// Stand-in for the Audience Network (Facebook) SDK class of this name: only the members this app calls.
package com.facebook.ads;

import android.content.Context;

public class AudienceNetworkAds {
    private AudienceNetworkAds() {}

    /**
     * This stub does nothing here, unlike the SDK, which starts its initialization.
     */
    public static void initialize(Context context) {}
}
