// Stand-in for the Google Play services class of this name: only the members this app calls.
package com.google.android.gms.common.util;

import android.util.Log;

public final class PlatformVersion {
    private PlatformVersion() {}

    public static void zzc(String message, Throwable cause) {
        Log.w("PlatformVersion", message, cause);
    }
}
