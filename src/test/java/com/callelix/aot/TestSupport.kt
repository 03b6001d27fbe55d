package com.callelix.aot

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.unity3d.ads.UnityAds
import java.io.File
import java.time.Duration
import java.util.UUID
import org.koin.core.context.GlobalContext
import org.robolectric.Shadows.shadowOf
import org.robolectric.util.ReflectionHelpers.getStaticField
import stub.server.ApiStubServer

/**
 * Starts the stub API server once and points native-lib's settings at it, or at a closed port.
 */
object StubBackend {
    /**
     * A new key for each JVM run.
     */
    private val keyValue = UUID.randomUUID().toString()
    /**
     * Lazy, so the server starts once, on the first connect. Port 0 lets the system pick any free
     * port.
     */
    private val server by lazy { ApiStubServer.start(File("stubs/data"), 0, "Authorization", keyValue) }

    fun connect() {
        System.setProperty("aot.key.name", "Authorization")
        System.setProperty("aot.key.value", keyValue)
        System.setProperty("aot.base.url", server.baseUrl())
    }

    fun unreachable() {
        // Sets the key properties too, so this also works when it is called first.
        connect()
        System.setProperty("aot.base.url", "http://127.0.0.1:9/")
    }
}

/**
 * Looks up the single definition of T with no qualifier and no parameters.
 */
inline fun <reified T : Any> koinGet(): T = GlobalContext.get().get(T::class, null, null)

/**
 * Runs the main looper, with its clock moving a frame at a time, until the condition holds;
 * background work runs on real threads.
 */
fun waitFor(timeoutMs: Long = 15000, condition: () -> Boolean) {
    val end = System.currentTimeMillis() + timeoutMs
    while (!condition()) {
        check(System.currentTimeMillis() < end) { "timed out" }
        // Each pass moves the looper's clock 16 ms, and the sleep gives background threads real
        // time to finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
        Thread.sleep(10)
    }
    // A last idle runs whatever the met condition caused to be posted.
    shadowOf(Looper.getMainLooper()).idle()
}

/** The first TextView under the view whose text is exactly this. */
fun findText(view: View, text: String): TextView? = when {
    view is TextView && view.text.toString() == text -> view
    // Depth-first in child order, so the first match found is returned.
    view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { findText(view.getChildAt(it), text) }
    else -> null
}

/** The listeners the Unity Ads SDK stand-in tells of an ad's start and finish. */
fun unityListeners(): Set<*> = getStaticField(UnityAds::class.java, "LISTENERS")
