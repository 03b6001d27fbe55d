/*
 * Carries one FanAds interstitial through load and display. onAdLoaded closes the loading dialog
 * and shows the ad fetched from FanAds, while dismissal and error both close the dialog and end
 * with callback(false). Click, impression and display events do nothing.
 */
package com.callelix.aot.ads

import com.callelix.aot.view.LoadingDialog
import com.facebook.ads.Ad
import com.facebook.ads.AdError
import com.facebook.ads.InterstitialAdListener

class FanInterstitialAdListener(
    private val fanAds: FanAds,
    private val loadingDialog: LoadingDialog,
    private val callback: (didShowAd: Boolean) -> Unit
) : InterstitialAdListener {

    override fun onInterstitialDismissed(interstitialAd: Ad?) {
        loadingDialog.dismiss()
        callback(false)
    }

    override fun onAdLoaded(interstitialAd: Ad?) {
        loadingDialog.dismiss()
        fanAds.getInterstitialAd()?.show()
    }

    override fun onAdClicked(interstitialAd: Ad?) {
        // Unused
    }

    override fun onLoggingImpression(interstitialAd: Ad?) {
        // Unused
    }

    override fun onError(interstitialAd: Ad?, error: AdError?) {
        loadingDialog.dismiss()
        callback(false)
    }

    override fun onInterstitialDisplayed(interstitialAd: Ad?) {
        // Unused
    }
}
