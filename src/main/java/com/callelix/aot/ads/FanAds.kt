package com.callelix.aot.ads

import android.content.Context
import com.callelix.aot.model.AdModel
import com.facebook.ads.InterstitialAd

/**
 * The interstitial is built once, on first access, with whatever adModel holds at that moment.
 */
class FanAds(val context: Context) {
    var adModel: AdModel? = null

    /**
     * adModel must be set before the first getInterstitialAd call; a later change does not rebuild
     * the ad.
     */
    private val interstitialAd: Lazy<InterstitialAd?> = lazy {
        InterstitialAd(context, adModel?.interstitialUnitId)
    }

    fun getInterstitialAd(): InterstitialAd? {
        return interstitialAd.value
    }
}
