// Stand-in for the Google Mobile Ads SDK class of this name: only the members this app calls.
package com.google.android.gms.ads.formats;

import com.google.android.gms.ads.MediaContent;

/**
 * Unlike the SDK, where this class is abstract and ads come from a loader, this stub is a plain
 * value holder built by its public constructor.
 */
public class UnifiedNativeAd {
    private final String headline;
    private final String body;
    private final String callToAction;
    private final NativeAd.Image icon;
    private final String advertiser;
    private final String price;
    private final String store;
    private final Double starRating;
    private final MediaContent mediaContent;

    public UnifiedNativeAd(String headline, String body, String callToAction, NativeAd.Image icon,
                           String advertiser, String price, String store, Double starRating,
                           MediaContent mediaContent) {
        this.headline = headline;
        this.body = body;
        this.callToAction = callToAction;
        this.icon = icon;
        this.advertiser = advertiser;
        this.price = price;
        this.store = store;
        this.starRating = starRating;
        this.mediaContent = mediaContent;
    }

    public String getHeadline() { return headline; }

    public String getBody() { return body; }

    public String getCallToAction() { return callToAction; }

    public NativeAd.Image getIcon() { return icon; }

    public String getAdvertiser() { return advertiser; }

    public String getPrice() { return price; }

    public String getStore() { return store; }

    public Double getStarRating() { return starRating; }

    public MediaContent getMediaContent() { return mediaContent; }

    public interface OnUnifiedNativeAdLoadedListener {
        void onUnifiedNativeAdLoaded(UnifiedNativeAd ad);
    }
}
