/*
 * Launches the app from the splash screen, follows the intent it fires to the main screen, and
 * reads the tab titles shown there. A second launch then runs with Koin restarted, the backend
 * unreachable and a tab config stored in preferences. It checks that the tabs follow that stored
 * config.
 */
package com.callelix.aot

import android.app.Application
import com.callelix.aot.model.TabConfig
import com.callelix.aot.util.AppPreference
import com.callelix.aot.view.MainActivity
import com.callelix.aot.view.SplashActivity
import com.google.android.material.tabs.TabLayout
import com.google.gson.Gson
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class StartTest {
    @After
    fun tearDown() {
        stopKoin()
    }

    private fun launchTabs(): List<String> {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        waitFor { shadowOf(splash).peekNextStartedActivity() != null }
        val next = shadowOf(splash).nextStartedActivity
        assertEquals(MainActivity::class.java.name, next.component!!.className)
        val main = Robolectric.buildActivity(MainActivity::class.java, next).setup().get()
        val tabs = main.findViewById<TabLayout>(R.id.tab_layout)
        waitFor { tabs.tabCount > 0 }
        return (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() }
    }

    @Test
    fun launcherEndsOnTheMainScreenWithTheConfiguredTabsEvenOffline() {
        StubBackend.connect()
        assertEquals(listOf("Addons", "Maps", "Skins"), launchTabs())

        // a later start with the server down keeps the tabs stored before
        stopKoin()
        StubBackend.unreachable()
        val app = RuntimeEnvironment.getApplication() as Application
        // With Koin stopped, calling onCreate again rebuilds the application's setup, which the
        // koinGet on the next line relies on.
        app.onCreate()
        koinGet<AppPreference>().editor
            .putString("APP_CONFIG", Gson().toJson(TabConfig(false, true, false, true))).commit()
        assertEquals(listOf("Texture", "Skins"), launchTabs())
    }
}
