/*
 * Sets up the process at start. onCreate first initializes the four ad SDKs, then starts Koin with
 * the app, view-model, data, network and ads modules, with this Application as the Android
 * context. The companion's static initializer loads the native library when the class is first
 * loaded, before any of the external functions declared here can run.
 */
package com.callelix.aot

import android.app.Application
import com.callelix.aot.injection.adsModule
import com.callelix.aot.injection.appModule
import com.callelix.aot.injection.dataModule
import com.callelix.aot.injection.networkModule
import com.callelix.aot.injection.viewModelModule
import com.facebook.ads.AdSettings
import com.facebook.ads.AudienceNetworkAds
import com.google.android.gms.ads.MobileAds
import com.startapp.sdk.adsbase.StartAppAd
import com.startapp.sdk.adsbase.StartAppSDK
import com.unity3d.ads.UnityAds
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.loadKoinModules
import org.koin.core.context.startKoin
import org.koin.core.logger.Level
import org.koin.core.logger.PrintLogger

class App : Application() {
    companion object {
        init {
            System.loadLibrary("native-lib")
        }
    }

    external fun getSecretKeyName(): String
    external fun getSecretKeyValue(): String
    external fun getBaseUrl(): String

    private fun initAds() {
        MobileAds.initialize(this)
        AudienceNetworkAds.initialize(this)
        AdSettings.setTestMode(false)
        UnityAds.initialize(this, "YOUR_UNITY_GAME_ID", false)
        StartAppSDK.setTestAdsEnabled(false)
        StartAppAd.disableSplash()
    }

    private fun initInjection() {
        val modules = listOf(
            appModule,
            viewModelModule,
            dataModule,
            networkModule,
            adsModule
        )

        startKoin {
            androidContext(this@App)
            // Koin logs at INFO level and above through standard output.
            logger(PrintLogger(Level.INFO))
            // Koin is already registered globally at this point, so the app modules can be loaded
            loadKoinModules(modules)
        }
    }

    override fun onCreate() {
        super.onCreate()
        // Ads are initialized before Koin starts, so anything adsModule builds is created after
        // the SDKs are set up.
        initAds()
        initInjection()
    }
}
