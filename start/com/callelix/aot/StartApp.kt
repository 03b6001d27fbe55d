package com.callelix.aot

import android.graphics.Bitmap
import android.graphics.Canvas
import com.callelix.aot.view.MainActivity
import com.callelix.aot.view.SplashActivity
import com.google.android.material.tabs.TabLayout
import java.io.File
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/**
 * Starts the app the way a launcher does, with Robolectric as the host and the stub API server
 * on loopback: the splash screen refreshes the config and opens the main screen, whose toolbar
 * title and tabs are printed and which is drawn to target/main-screen.png. Run by the README's
 * start command; not one of the tests.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {
    @Test
    fun start() {
        StubBackend.connect()
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        waitFor { shadowOf(splash).peekNextStartedActivity() != null }
        // Started with the splash's intent, so the main screen gets the splash's extras.
        val main = Robolectric.buildActivity(MainActivity::class.java, shadowOf(splash).nextStartedActivity)
            .setup().get()
        val tabs = main.findViewById<TabLayout>(R.id.tab_layout)
        waitFor { tabs.tabCount > 0 }
        println("Toolbar: " + main.supportActionBar?.title)
        println("Tabs: " + (0 until tabs.tabCount).joinToString { tabs.getTabAt(it)!!.text.toString() })

        val screen = main.window.decorView
        // The decor view has been laid out by setup, so its size is the screen's.
        val bitmap = Bitmap.createBitmap(screen.width, screen.height, Bitmap.Config.ARGB_8888)
        // Pixels are drawn only because the class uses NATIVE graphics mode. In Robolectric's
        // legacy mode the canvas holds no rendered content.
        screen.draw(Canvas(bitmap))
        // The relative path resolves against the working directory, and the absolute form is what
        // gets printed.
        val png = File("target/main-screen.png").absoluteFile
        // PNG is lossless, so the quality of 100 is ignored.
        png.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screenshot: $png")
    }
}
