// Stand-in for the StartApp SDK class of this name: only the members this app calls.
package com.startapp.sdk.adsbase;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.startapp.sdk.adsbase.adlisteners.AdDisplayListener;
import com.startapp.sdk.adsbase.adlisteners.AdEventListener;

/**
 * Unlike the SDK, loadAd always succeeds with no request, and showAd displays nothing, only
 * reporting displayed then hidden; disableSplash is empty.
 */
public class StartAppAd extends Ad {
    private final Context context;
    private boolean ready;

    public StartAppAd(Context context) {
        this.context = context;
    }

    public static void disableSplash() {}

    public void loadAd(final AdEventListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                ready = true;
                setErrorMessage(null);
                if (listener != null) listener.onReceiveAd(StartAppAd.this);
            }
        });
    }

    public boolean isReady() { return ready; }

    public boolean showAd(final AdDisplayListener listener) {
        final boolean wasReady = ready;
        ready = false;
        if (!wasReady) setErrorMessage("Ad not ready");
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) return;
                if (wasReady) {
                    listener.adDisplayed(StartAppAd.this);
                    listener.adHidden(StartAppAd.this);
                } else {
                    listener.adNotDisplayed(StartAppAd.this);
                }
            }
        });
        return wasReady;
    }
}
