/*
 * Robolectric tests of the ad code against StubBackend. They cover the search screen's banner slot
 * and a native ad row in the resource list. They also cover how AdsManager takes new ad models and
 * keeps an app-open ad loaded while the app goes to the background and comes back. Each test
 * resolves its objects through Koin, and tearDown stops Koin so that the next test's application
 * can start a fresh one.
 */
package com.callelix.aot

import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.startup.InitializationProvider
import com.callelix.aot.ads.AdsManager
import com.callelix.aot.ads.AppOpenAds
import com.callelix.aot.model.AdModel
import com.callelix.aot.repository.DataRepository
import com.callelix.aot.view.SearchActivity
import com.callelix.aot.view.adapter.ResourceAdapter
import com.callelix.aot.view.adapter.viewholder.AdViewHolder
import com.google.android.gms.ads.appopen.AppOpenAd
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.util.ReflectionHelpers.getField

@RunWith(RobolectricTestRunner::class)
class AdsTest {
    @After
    fun tearDown() {
        stopKoin()
    }

    @Test
    fun withoutTheAdMobBannerUnitTheRuleBackupBannerFillsTheSearchScreen() {
        StubBackend.connect()
        // Stores the ad rule before the screen opens, as the splash screen would; the backup
        // banner the test name refers to comes from that rule.
        runBlocking { koinGet<DataRepository>().refresh() }
        // The AdMob model has an empty banner unit, so only the backup network can fill the slot.
        koinGet<AdsManager>().setupAdModels(listOf(AdModel(adName = "AdMob", bannerUnitId = ""),
            AdModel(adName = "Fan", bannerUnitId = "fan-banner-2")))
        val activity = Robolectric.buildActivity(SearchActivity::class.java).setup().get()
        val container = activity.findViewById<FrameLayout>(R.id.frame_banner)
        // The slot must end up with exactly one child: an AdView from com.facebook.ads that holds
        // its loaded content.
        waitFor { (container.getChildAt(0) as? com.facebook.ads.AdView)?.childCount == 1 }
        assertEquals(1, container.childCount)
    }

    @Test
    fun aNativeAdRowShowsTheLoadedAdWithAbsentFieldsHidden() {
        StubBackend.connect()
        val ads = koinGet<AdsManager>()
        ads.setupAdModels(listOf(AdModel(adName = "AdMob", nativeUnitId = "admob-native-1")))
        val parent = FrameLayout(RuntimeEnvironment.getApplication())
        // View type 2 must produce an AdViewHolder, or the cast fails; the trailing lambda does
        // nothing here.
        val holder = ResourceAdapter(ads, koinGet()) {}.onCreateViewHolder(parent, 2) as AdViewHolder
        holder.bind()
        waitFor { holder.binding.root.childCount == 1 }
        val ad = holder.binding.root.getChildAt(0)
        // The loaded ad's headline and body must show, while fields the ad lacks are GONE rather
        // than left empty.
        assertEquals("Test ad", ad.findViewById<TextView>(R.id.ad_headline).text.toString())
        assertEquals(View.VISIBLE, ad.findViewById<View>(R.id.ad_body).visibility)
        for (id in listOf(R.id.ad_advertiser, R.id.ad_price, R.id.ad_store, R.id.ad_stars, R.id.ad_app_icon)) {
            assertEquals(View.GONE, ad.findViewById<View>(id).visibility)
        }
    }

    @Test
    fun setupKeepsTheFirstAdMobModelAndTheAppOpenAdShowsWhenTheAppReturns() {
        StubBackend.connect()
        val ads = koinGet<AdsManager>()
        // What the manifest's InitializationProvider does on a device: sets up ProcessLifecycleOwner
        Robolectric.setupContentProvider(InitializationProvider::class.java, "com.callelix.aot.androidx-startup")
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup()
        val admob = AdModel(adName = "AdMob", appOpenUnitId = "admob-app-open-1")
        // First call: one model per network, and only the AdMob model carries an app-open unit.
        ads.setupAdModels(listOf(admob, AdModel(adId = 2, adName = "Fan"), AdModel(adId = 3, adName = "Unity")))
        // Second call: a new AdMob model, a new Fan model and no Unity model. The asserts expect
        // the first AdMob model kept, Fan replaced by the model with adId 5, and Unity cleared.
        ads.setupAdModels(listOf(AdModel(adName = "AdMob"), AdModel(adId = 5, adName = "Fan")))
        assertSame(admob, ads.adModel)
        assertEquals(5, ads.fanAds.adModel?.adId)
        assertNull(ads.unityAds.adModel)
        // The app-open ad of this test's app (earlier tests leave theirs on the process lifecycle)
        val appOpen = getField<List<*>>(RuntimeEnvironment.getApplication(), "mActivityLifecycleCallbacks")
            .filterIsInstance<AppOpenAds>().single()
        // Reads the private field afresh on each call, because the ad object it holds changes
        // during the test.
        val ad = { getField<AppOpenAd?>(appOpen, "appOpenAd") }
        waitFor { ad() != null }
        // Kept so that a reload can be told apart from this instance.
        val loaded = ad()
        activity.pause().stop()
        // ProcessLifecycleOwner reports the app as stopped only after a short delay. Advancing the
        // main looper one second lets that delay pass, so the following start counts as a return
        // to the app.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        activity.start()
        // shown once, dropped, and the next one requested and loaded
        waitFor { ad() != null && ad() !== loaded }
    }
}
