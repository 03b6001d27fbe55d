package com.callelix.aot.ads

import android.app.Activity
import android.content.Context
import android.widget.FrameLayout
import com.callelix.aot.model.AdModel
import com.callelix.aot.view.LoadingDialog
import com.unity3d.services.banners.BannerView
import com.unity3d.services.banners.UnityBannerSize

/**
 * Shows Unity interstitials and banners with the Unity ad settings.
 */
class UnityAds(val context: Context) {
    var adModel: AdModel? = null

    /**
     * Shows the interstitial placement; the listeners added to the SDK hear how it ends.
     */
    fun showInterstitial(activity: Activity, loadingDialog: LoadingDialog) {
        loadingDialog.dismiss()
        com.unity3d.ads.UnityAds.show(activity, adModel?.interstitialUnitId)
    }

    fun showBanner(activity: Activity, container: FrameLayout) {
        val bannerView = BannerView(activity, adModel?.bannerUnitId, UnityBannerSize(320, 50))
        container.removeAllViews()
        container.addView(bannerView, AdsManager.matchWrapLayoutParams)
        bannerView.load()
    }
}
