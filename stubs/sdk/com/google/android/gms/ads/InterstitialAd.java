// Stand-in for the Google Mobile Ads SDK class of this name: only the members this app calls.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Unlike the SDK, nothing is fetched or shown: a non-blank ad unit id always loads, and show just
 * reports opened then closed at once.
 */
public class InterstitialAd {
    private final Context context;
    private String adUnitId;
    private AdListener adListener;
    private boolean loaded;

    public InterstitialAd(Context context) {
        this.context = context;
    }

    public void setAdUnitId(String adUnitId) { this.adUnitId = adUnitId; }

    public String getAdUnitId() { return adUnitId; }

    public void setAdListener(AdListener adListener) { this.adListener = adListener; }

    public AdListener getAdListener() { return adListener; }

    public boolean isLoaded() { return loaded; }

    public void loadAd(AdRequest request) {
        final boolean ok = !LoadAdError.isBlank(adUnitId);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                loaded = ok;
                AdListener l = adListener;
                if (l == null) return;
                if (ok) {
                    l.onAdLoaded();
                } else {
                    l.onAdFailedToLoad(LoadAdError.invalidRequest());
                }
            }
        });
    }

    public void show() {
        if (!loaded) return;
        loaded = false;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                AdListener l = adListener;
                if (l == null) return;
                l.onAdOpened();
                l.onAdClosed();
            }
        });
    }
}
