/*
 * Completes a StartApp interstitial load. On receipt it closes the loading dialog and shows the
 * same StartAppAd with the given display listener. On failure it only closes the dialog, so the
 * display listener hears nothing.
 */
package com.callelix.aot.ads

import com.callelix.aot.view.LoadingDialog
import com.startapp.sdk.adsbase.Ad
import com.startapp.sdk.adsbase.StartAppAd
import com.startapp.sdk.adsbase.adlisteners.AdDisplayListener
import com.startapp.sdk.adsbase.adlisteners.AdEventListener

class StartAppAdEventListener(
    private val loadingDialog: LoadingDialog,
    private val startAppAd: StartAppAd,
    private val displayListener: AdDisplayListener
) : AdEventListener {

    override fun onReceiveAd(ad: Ad) {
        loadingDialog.dismiss()
        startAppAd.showAd(displayListener)
    }

    override fun onFailedToReceiveAd(ad: Ad?) {
        loadingDialog.dismiss()
    }
}
