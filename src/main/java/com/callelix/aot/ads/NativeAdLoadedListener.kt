/*
 * Fills a native ad layout binding with the assets of a loaded AdMob native ad, registers its
 * views with the ad, and places that layout as the only child of the native ad container. There
 * are two layouts. The small one has headline, body, icon, advertiser and call to action; the full
 * one adds media, price, store and stars. A null binding for the chosen size makes the callback do
 * nothing.
 */
package com.callelix.aot.ads

import android.util.Log
import com.callelix.aot.databinding.AdUnifiedBinding
import com.callelix.aot.databinding.AdUnifiedSmallBinding
import com.callelix.aot.databinding.NativeAdLayoutBinding
import com.callelix.aot.util.setVisibilityThen
import com.google.android.gms.ads.formats.UnifiedNativeAd

class NativeAdLoadedListener(
    private val adsManager: AdsManager,
    private val nativeAdLayoutBinding: NativeAdLayoutBinding,
    private val adUnifiedBinding: AdUnifiedBinding?,
    private val adUnifiedSmallBinding: AdUnifiedSmallBinding?
) : UnifiedNativeAd.OnUnifiedNativeAdLoadedListener {
    override fun onUnifiedNativeAdLoaded(ad: UnifiedNativeAd) {
        // The native layout size is fixed to "medium"; the small layout is only used for "small"
        val nativeAdSize = "medium"
        if (nativeAdSize == "small") {
            adUnifiedSmallBinding?.run {
                adHeadline.text = ad.headline
                adBody.setVisibilityThen(ad.body != null) { adBody.text = ad.body }
                adCallToAction.setVisibilityThen(ad.callToAction != null) { adCallToAction.text = ad.callToAction }
                adAppIcon.setVisibilityThen(ad.icon != null) { adAppIcon.setImageDrawable(ad.icon.drawable) }
                adAdvertiser.setVisibilityThen(ad.advertiser != null) { adAdvertiser.text = ad.advertiser }
                // Set after the fields and the call to action so the view registers the populated
                // assets.
                root.callToActionView = adCallToAction
                root.setNativeAd(ad)
                val container = nativeAdLayoutBinding.root
                container.removeAllViews()
                container.addView(root)
            }
        } else {
            adUnifiedBinding?.run {
                // mediaContent goes to the media view before that view is registered as mediaView
                // below.
                adMedia.setMediaContent(ad.mediaContent)
                adHeadline.text = ad.headline
                // Each optional asset goes through setVisibilityThen with a non-null test, and its
                // value is read only inside the block, so ad.icon.drawable is not reached when
                // icon is null.
                adBody.setVisibilityThen(ad.body != null) { adBody.text = ad.body }
                adCallToAction.setVisibilityThen(ad.callToAction != null) { adCallToAction.text = ad.callToAction }
                adAppIcon.setVisibilityThen(ad.icon != null) { adAppIcon.setImageDrawable(ad.icon.drawable) }
                adPrice.setVisibilityThen(ad.price != null) { adPrice.text = ad.price }
                adStore.setVisibilityThen(ad.store != null) { adStore.text = ad.store }
                // starRating is a Double, while the rating bar takes a Float.
                adStars.setVisibilityThen(ad.starRating != null) { adStars.rating = ad.starRating.toFloat() }
                adAdvertiser.setVisibilityThen(ad.advertiser != null) { adAdvertiser.text = ad.advertiser }
                // setNativeAd is called again after mediaView and the call to action are set so
                // both are registered with the ad.
                root.setNativeAd(ad)
                root.mediaView = adMedia
                root.callToActionView = adCallToAction
                root.setNativeAd(ad)
                val container = nativeAdLayoutBinding.root
                // Clearing first means a later load replaces the previous ad instead of stacking
                // beside it.
                container.removeAllViews()
                Log.d("ADS_MANAGER", "destroy")
                container.addView(root)
            }
        }
    }
}
