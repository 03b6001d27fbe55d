/*
 * Logs each AdMob native ad event under the tag ADS_MANAGER after calling the base handler. It
 * keeps no state, and no override touches the ad or any view.
 */
package com.callelix.aot.ads

import android.util.Log
import com.google.android.gms.ads.AdListener

class NativeAdListener : AdListener() {
    override fun onAdClicked() {
        super.onAdClicked()
        Log.d("ADS_MANAGER","Native KLUICK")
    }

    override fun onAdClosed() {
        super.onAdClosed()
        Log.d("ADS_MANAGER","Native CLOSE")
    }

    override fun onAdImpression() {
        super.onAdImpression()
        Log.d("ADS_MANAGER","Native IMPRESI")
    }

    override fun onAdLeftApplication() {
        super.onAdLeftApplication()
        Log.d("ADS_MANAGER","Native LEFT")
    }

    override fun onAdLoaded() {
        super.onAdLoaded()
        Log.d("ADS_MANAGER", "Native Ad loaded")
    }

    override fun onAdOpened() {
        super.onAdOpened()
        Log.d("ADS_MANAGER","Native OPEN")
    }
}
