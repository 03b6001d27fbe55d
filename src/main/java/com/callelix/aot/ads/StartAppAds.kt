package com.callelix.aot.ads

import android.app.Activity
import android.content.Context
import android.widget.FrameLayout
import com.callelix.aot.view.LoadingDialog
import com.startapp.sdk.ads.banner.Banner
import com.startapp.sdk.adsbase.StartAppAd
import com.startapp.sdk.adsbase.adlisteners.AdDisplayListener

/**
 * Shows StartApp interstitials and banners.
 */
class StartAppAds(val context: Context) {

    /**
     * Loads an interstitial; the event listener shows it to displayListener once it arrives.
     */
    fun showInterstitial(loadingDialog: LoadingDialog, displayListener: AdDisplayListener) {
        val startAppAd = StartAppAd(context)
        startAppAd.loadAd(StartAppAdEventListener(loadingDialog, startAppAd, displayListener))
    }

    fun showBanner(activity: Activity, container: FrameLayout) {
        container.removeAllViews()
        container.addView(Banner(activity), AdsManager.matchWrapLayoutParams)
    }
}
