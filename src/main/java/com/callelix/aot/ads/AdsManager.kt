/*
 * Chooses and shows ads for the app. AdMob is tried first for interstitial, rewarded and banner
 * ads. For interstitials and banners, a failed AdMob load hands the work to the Fan, Unity or
 * StartApp helper named by the stored ad rule. setupAdModels has to run before the first AdMob ad
 * is requested, because each AdMob unit reads adModel when it is created. Callers learn the
 * outcome only through the callbacks they pass in.
 */
package com.callelix.aot.ads

import android.app.Activity
import android.app.Application
import android.content.Context
import android.util.Log
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.fragment.app.FragmentManager
import com.callelix.aot.App
import com.callelix.aot.model.AdModel
import com.callelix.aot.model.AdType
import com.callelix.aot.util.AppPreference
import com.callelix.aot.view.LoadingDialog
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.InterstitialAd
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.rewarded.RewardItem
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdCallback
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback
import com.startapp.sdk.adsbase.adlisteners.AdDisplayListener

class AdsManager(
    private val application: Application,
    private val context: Context,
    val appPreference: AppPreference,
    val fanAds: FanAds,
    val unityAds: UnityAds,
    val startAppAds: StartAppAds
) {

    /**
     * The AdMob model. It stays null until setupAdModels finds an entry whose adName equals
     * AdType.AdMob.name, and after that the method never reassigns it.
     */
    var adModel: AdModel? = null

    /**
     * Only the first successful AdMob lookup is kept. While adModel is null, each call searches
     * again and resets the app-open unit id. The Fan and Unity models are replaced on every call
     * and become null when the list has no match. The application must be an App, or the cast
     * throws.
     */
    fun setupAdModels(adModels: List<AdModel>) {
        if (adModel == null) {
            adModel = adModels.find { it.adName == AdType.AdMob.name }
            // Without an AdMob model the app-open ad falls back to this unit id
            AppOpenAds(application as App).appOpenUnitId =
                adModel?.appOpenUnitId ?: "ca-app-pub-3940256099942544/3419835294"
        }
        fanAds.adModel = adModels.find { it.adName == AdType.Fan.name }
        unityAds.adModel = adModels.find { it.adName == AdType.Unity.name }
    }

    //<editor-fold desc="Admob Interstitial">
    private val lazyInterstitialAd: InterstitialAd by lazy {
        // Built once, on first access, with the interstitialUnitId adModel holds at that moment;
        // later changes to adModel do not reach this instance.
        InterstitialAd(context).apply { adUnitId = adModel?.interstitialUnitId }
    }

    /**
     * Shows an interstitial only on every interval-th click. If the rule has no interval, 10 is
     * used, so a CLICK_COUNT of 20 shows an ad and 23 returns at once with isUnityAds(false);
     * force skips this check. isUnityAds(true) is reported only when the Unity or StartApp backup
     * takes over.
     */
    fun showInterstitial(
        activity: Activity,
        fm: FragmentManager,
        startAppListener: AdDisplayListener,
        force: Boolean = false,
        isUnityAds: (Boolean) -> Unit
    ) {

        val clickCount = appPreference.prefs.getInt("CLICK_COUNT", 0)
        val adRule = appPreference.adRule
        if (clickCount % (adRule?.interval ?: 10) != 0 && !force) {
            isUnityAds(false)
            return
        }

        val adRequest: AdRequest = AdRequest.Builder().build()

        val progressDialog = LoadingDialog()
        progressDialog.show(fm, "")

        getInterstitialAd().apply {
            // The shared instance gets a new listener on every call, so only the latest caller's
            // dialog and callbacks receive its events.
            adListener = object : AdListener() {

                override fun onAdClosed() {
                    super.onAdClosed()
                    progressDialog.dismiss()
                    isUnityAds(false)
                }

                override fun onAdFailedToLoad(p0: LoadAdError?) {
                    super.onAdFailedToLoad(p0)
                    val interstitialBackup = appPreference.adRule?.interstitialBackup

                    // With no matching backup name the dialog is dismissed and the caller told
                    // that no ad was shown.
                    if (interstitialBackup == AdType.Fan.name) {
                        // The Fan helper receives the dialog and the callback itself, so it
                        // decides what to report.
                        fanAds.showInterstitial(progressDialog, isUnityAds)
                    } else if (interstitialBackup == AdType.Unity.name) {
                        unityAds.showInterstitial(activity, progressDialog)
                        isUnityAds(true)
                    } else if (interstitialBackup == AdType.StartApp.name) {
                        startAppAds.showInterstitial(progressDialog, startAppListener)
                        isUnityAds(true)
                    } else {
                        progressDialog.dismiss()
                        isUnityAds(false)
                    }
                }

                override fun onAdLoaded() {
                    super.onAdLoaded()
                    progressDialog.dismiss()
                    getInterstitialAd().show()
                }

            }

            loadAd(adRequest)
        }
    }
    //</editor-fold>

    //<editor-fold desc="Admob Rewarded">
    // Created on first use, which also starts a load with a callback that only logs. A rewarded
    // ad shows once, so a shown one is replaced by a new one for the next use.
    private var lazyRewardedAd = lazy { createRewardedAd() }
    /**
     * Every read goes through the current lazy, so replacing lazyRewardedAd makes the next read
     * build and load a new ad.
     */
    private val rewardedAd: RewardedAd get() = lazyRewardedAd.value

    private fun createRewardedAd(): RewardedAd {
        val rewardedAd = RewardedAd(context, adModel?.rewardedUnitId)

        val adRequest = AdRequest.Builder().build()

        val rewardedAdLoadCallback = object : RewardedAdLoadCallback() {
            override fun onRewardedAdFailedToLoad(p0: LoadAdError?) {
                Log.d("rewarded ad", "failed to load")
            }

        }
        rewardedAd.loadAd(adRequest, rewardedAdLoadCallback)
        return rewardedAd
    }

    /**
     * adShowCallback gets (rewarded, false) when a shown ad is closed, with rewarded true only if
     * onUserEarnedReward fired first. It gets (false, true) when no loaded ad is available after
     * the load attempt.
     */
    fun showRewarded(
        activity: Activity,
        fm: FragmentManager,
        adShowCallback: (Boolean, Boolean) -> Unit
    ) {

        val progressDialog = LoadingDialog()
        progressDialog.show(fm, "")

        // Called from both load outcomes, so the dialog is dismissed whichever way the load ends.
        // A failure still shows the ad if the instance reports isLoaded.
        fun showAd() {
            progressDialog.dismiss()
            if (rewardedAd.isLoaded) {
                val adCallback = object : RewardedAdCallback() {
                    var rewarded = false

                    override fun onRewardedAdClosed() {
                        adShowCallback(rewarded, false)
                        Log.d("rewarded ad", "closed")
                    }

                    override fun onUserEarnedReward(p0: RewardItem) {
                        rewarded = true
                        Log.d("rewarded ad", "reward earned")
                    }

                    override fun onRewardedAdOpened() {
                        Log.d("rewarded ad", "open")
                    }

                }
                rewardedAd.show(activity, adCallback)
                // Swapped after show so the next showRewarded works with an unshown ad.
                lazyRewardedAd = lazy { createRewardedAd() }
            } else {
                adShowCallback(false, true)
            }
        }

        val loadCallback = object : RewardedAdLoadCallback() {
            override fun onRewardedAdLoaded() {
                showAd()
                Log.d("rewarded ad", "loaded")
            }

            override fun onRewardedAdFailedToLoad(p0: LoadAdError?) {
                showAd()
                Log.d("rewarded ad", "failed to load")
            }
        }

        val adRequest = AdRequest.Builder().build()
        // Loads the current instance; its first use also triggers the load in createRewardedAd.
        rewardedAd.loadAd(adRequest, loadCallback)
    }
    //</editor-fold>

    //<editor-fold desc="Admob Banner">
    /**
     * Loads the AdMob banner into the container; on failure the listener hands the container to
     * the rule's banner backup.
     */
    fun showBanner(activity: Activity, container: FrameLayout) {
        val adView = AdView(activity).apply { adUnitId = adModel?.bannerUnitId }
        adView.adListener = BannerAdListener(adView, this, container, activity)
        adView.loadAd(AdRequest.Builder().build())
    }
    //</editor-fold>

    //<editor-fold desc="Getters">
    fun getInterstitialAd(): InterstitialAd {
        return lazyInterstitialAd
    }
    //</editor-fold>

    companion object {
        /**
         * A single LayoutParams object shared by every banner: full width, with height wrapping
         * the ad.
         */
        val matchWrapLayoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )
    }
}
