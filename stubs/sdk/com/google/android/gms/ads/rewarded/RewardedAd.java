// Stand-in for the Google Mobile Ads SDK class of this name: only the members this app calls.
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;

/**
 * Unlike the SDK, nothing is fetched or displayed: any non-blank ad unit id loads, and show fires
 * opened, a fixed reward (type "coins", amount 1), then closed at once on the main thread.
 */
public class RewardedAd {
    private final Context context;
    private final String adUnitId;
    private boolean loaded;

    public RewardedAd(Context context, String adUnitId) {
        this.context = context;
        this.adUnitId = adUnitId;
    }

    public boolean isLoaded() { return loaded; }

    public void loadAd(AdRequest request, final RewardedAdLoadCallback callback) {
        final boolean ok = adUnitId != null && !adUnitId.trim().isEmpty();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                loaded = ok;
                if (callback == null) return;
                if (ok) {
                    callback.onRewardedAdLoaded();
                } else {
                    callback.onRewardedAdFailedToLoad(new LoadAdError(1,
                            "Invalid request: blank ad unit id", "com.google.android.gms.ads"));
                }
            }
        });
    }

    public void show(Activity activity, final RewardedAdCallback callback) {
        final boolean wasLoaded = loaded;
        loaded = false;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (callback == null) return;
                if (!wasLoaded) {
                    callback.onRewardedAdFailedToShow(new AdError(4,
                            "The ad is not ready to be shown", "com.google.android.gms.ads"));
                    return;
                }
                callback.onRewardedAdOpened();
                callback.onUserEarnedReward(new RewardItem() {
                    @Override
                    public String getType() { return "coins"; }

                    @Override
                    public int getAmount() { return 1; }
                });
                callback.onRewardedAdClosed();
            }
        });
    }
}
