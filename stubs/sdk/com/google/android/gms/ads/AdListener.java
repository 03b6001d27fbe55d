// Stand-in for the Google Mobile Ads SDK class of this name: only the members this app calls.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdClosed() {}

    public void onAdFailedToLoad(LoadAdError error) {}

    public void onAdLoaded() {}

    public void onAdClicked() {}

    public void onAdImpression() {}

    public void onAdLeftApplication() {}

    public void onAdOpened() {}
}
