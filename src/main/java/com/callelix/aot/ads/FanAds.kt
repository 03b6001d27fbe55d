/*
 * Wraps Audience Network interstitial and banner ads, taking unit ids from adModel. The
 * interstitial is created lazily on first use and then reused, so adModel must be set before
 * showInterstitial or getInterstitialAd is first called. Later changes to its interstitial id are
 * not picked up. The listener attached on each show loads the ad and then displays it.
 */
package com.callelix.aot.ads

import android.content.Context
import android.widget.FrameLayout
import com.callelix.aot.model.AdModel
import com.callelix.aot.view.LoadingDialog
import com.facebook.ads.AdSize
import com.facebook.ads.AdView
import com.facebook.ads.InterstitialAd

class FanAds(val context: Context) {
    var adModel: AdModel? = null

    private val interstitialAd: Lazy<InterstitialAd?> = lazy {
        InterstitialAd(context, adModel?.interstitialUnitId)
    }

    fun getInterstitialAd(): InterstitialAd? {
        return interstitialAd.value
    }

    /**
     * Loads the interstitial; the listener shows it once loaded and reports back when it ends.
     */
    fun showInterstitial(loadingDialog: LoadingDialog, callback: (Boolean) -> Unit) {
        getInterstitialAd()?.apply {
            setAdListener(FanInterstitialAdListener(this@FanAds, loadingDialog, callback))
            loadAd()
        }
    }

    fun showBanner(container: FrameLayout) {
        val adView = AdView(context, adModel?.bannerUnitId, AdSize.BANNER_HEIGHT_50)
        container.removeAllViews()
        container.addView(adView, AdsManager.matchWrapLayoutParams)
        adView.loadAd()
    }
}
