// Stand-in for the StartApp SDK class of this name: only the members this app calls.
package com.startapp.sdk.adsbase.infoevents;

import android.content.Context;
import android.util.Log;

public class e_2 {
    private final Throwable error;

    public e_2(Throwable error) {
        this.error = error;
    }

    public void a(Context context) {
        if (error == null) {
            Log.e("StartApp", "Error reported (no details)");
        } else {
            Log.e("StartApp", "Error reported: " + error, error);
        }
    }
}
