/*
 * Keeps one app-open ad cached and shows it whenever the whole process comes to the foreground.
 * The activity callbacks track the activity most recently started or resumed, and the ad is shown
 * there. loadAd fills appOpenAd and stamps loadTime, and isAdAvailable treats the ad as usable for
 * one hour. Dismissal clears the ad and loads the next one. The shared isShowing flag stops a
 * second ON_START from showing another ad while one is on screen.
 */
package com.callelix.aot.ads

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.util.Log
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ProcessLifecycleOwner
import com.callelix.aot.App
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.appopen.AppOpenAd
import java.util.Date

class AppOpenAds(private val application: App) : Application.ActivityLifecycleCallbacks, LifecycleObserver {

    private var currentActivity: Activity? = null
    private var appOpenAd: AppOpenAd? = null
    private lateinit var loadCallback: AppOpenAd.AppOpenAdLoadCallback
    private var loadTime: Long = 0
    /**
     * An empty ad unit id is passed straight to AppOpenAd.load, so the ON_START replayed at
     * registration fails; setting the unit id loads the ad with it.
     */
    var appOpenUnitId = ""
        set(value) {
            field = value
            loadAd()
        }

    init {
        application.registerActivityLifecycleCallbacks(this)
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)
    }

    companion object {
        /**
         * It lives in the companion, so every instance shares it, and only the content callback
         * sets it.
         */
        var isShowing = false
    }

    fun loadAd() {
        // Skips the request while a fresh ad is held, which is also the case when onStart could
        // not show because an ad was already on screen.
        if (isAdAvailable()) {
            return
        }

        loadCallback = object : AppOpenAd.AppOpenAdLoadCallback() {
            override fun onAppOpenAdLoaded(appOpenAd: AppOpenAd) {
                this@AppOpenAds.appOpenAd = appOpenAd
                this@AppOpenAds.loadTime = Date().time
                Log.d("AppOpenAd", "loaded")
            }

            override fun onAppOpenAdFailedToLoad(loadAdError: LoadAdError) {
                Log.d("AppOpenAd", "failed: ${loadAdError.message}")
            }
        }

        AppOpenAd.load(
            application,
            appOpenUnitId,
            AdRequest.Builder().build(),
            AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT,
            loadCallback
        )
    }

    private fun isAdAvailable(): Boolean {
        // Example: an ad loaded at 1,000 ms and checked at 3,600,999 ms gives 3,599,999, so it is
        // still available; one millisecond later it is stale and a new load is made. Before the
        // first load loadTime is 0, but appOpenAd is null, so the result is false.
        val dateDifference: Long = Date().time - loadTime
        val numMilliSecondsPerHour: Long = 3600000
        return appOpenAd != null && dateDifference < numMilliSecondsPerHour
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}

    override fun onActivityStarted(activity: Activity) {
        currentActivity = activity
    }

    override fun onActivityResumed(activity: Activity) {
        currentActivity = activity
    }

    override fun onActivityPaused(activity: Activity) {}

    override fun onActivityStopped(activity: Activity) {}

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    override fun onActivityDestroyed(activity: Activity) {
        currentActivity = null
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onStart() {
        Log.d("AppOpenAd", "onStart")

        if (!isShowing && isAdAvailable()) {
            Log.d("AppOpenAd", "will show ad")

            val fullScreenContentCallback: FullScreenContentCallback =
                object : FullScreenContentCallback() {
                    override fun onAdDismissedFullScreenContent() {
                        // Cleared before reloading so that isAdAvailable returns false and loadAd
                        // makes a new request instead of returning early.
                        appOpenAd = null
                        isShowing = false

                        loadAd()
                    }

                    override fun onAdFailedToShowFullScreenContent(adError: AdError) {}

                    override fun onAdShowedFullScreenContent() {
                        isShowing = true
                    }
                }
            appOpenAd?.show(currentActivity, fullScreenContentCallback)
        } else {
            Log.d("AppOpenAd", "can't show ad")

            loadAd()
        }
    }
}
