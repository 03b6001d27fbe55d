/*
 * Listens to one banner AdView. A successful load places that view alone in the container. A
 * failed load passes the container to the backup network named by the ad rule's bannerBackup.
 */
package com.callelix.aot.ads

import android.app.Activity
import android.widget.FrameLayout
import com.callelix.aot.model.AdType
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError

class BannerAdListener(
    private val adView: AdView,
    private val adsManager: AdsManager,
    private val adContainer: FrameLayout,
    private val activity: Activity
) : AdListener() {

    override fun onAdLoaded() {
        adContainer.run {
            removeAllViews()
            addView(adView,AdsManager.matchWrapLayoutParams)
        }
    }

    override fun onAdFailedToLoad(p0: LoadAdError?) {
        val adRule = adsManager.appPreference.adRule
        // A null rule or an unmatched name falls through, leaving the container as it was.
        when(adRule?.bannerBackup) {
            AdType.Fan.name -> {
                adsManager.fanAds.showBanner(adContainer)
            }
            AdType.Unity.name -> {
                adsManager.unityAds.showBanner(activity, adContainer)
            }
            AdType.StartApp.name -> {
                adsManager.startAppAds.showBanner(activity, adContainer)
            }
        }
    }
}
