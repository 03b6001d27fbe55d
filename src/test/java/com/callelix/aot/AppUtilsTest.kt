/*
 * Checks the app.utils helpers by their expected results. These cover string building with null
 * arguments, a float formula, and text labels for a class and a RecyclerView. They also cover a
 * Koin scope lookup, reading a binder back from a Parcel, and converting and reporting exceptions.
 */
package com.callelix.aot

import android.os.Binder
import android.os.Parcel
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.utils.appendClassName
import app.utils.appendRecyclerView
import app.utils.concatSizedInt
import app.utils.concatenate
import app.utils.getFromScope
import app.utils.lengthPlus
import app.utils.readObjectWrapper
import app.utils.reportError
import app.utils.scaleAndOffset
import app.utils.toRemoteException
import com.callelix.aot.util.AppPreference
import com.google.android.gms.dynamic.IObjectWrapper
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.koin.core.parameter.parametersOf
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class AppUtilsTest {
    @After
    fun tearDown() {
        stopKoin()
    }

    @Test
    fun helpersDoWhatTheirCommentsSay() {
        // A null argument appears as the text null, and the 8 does not show up in the result.
        assertEquals("null5", concatSizedInt(8, null, 5))
        assertEquals("null3", concatenate(null, 3))
        assertEquals(11f, scaleAndOffset(5f, 1f, 2f, 3f))
        // A null text counts as the four characters of null, so 4 + 2 = 6.
        assertEquals(6, lengthPlus(null, 2))
        assertEquals("Foo is Foo.", appendClassName(Foo::class.java, StringBuilder(), " is ", "."))

        val context = RuntimeEnvironment.getApplication()
        val recyclerView = RecyclerView(context).apply { layoutManager = LinearLayoutManager(context) }
        val label = appendRecyclerView(recyclerView, StringBuilder("label:"))
        // No adapter is set, so the label must read adapter:null; the layout part is only checked
        // to be present.
        assertTrue(label, label.startsWith("label: ") && label.contains(", adapter:null, layout:") && label.endsWith(", context:$context"))

        val scope = GlobalContext.get().getScope("-Root-")
        // A lookup in the Koin root scope must return the same AppPreference instance that koinGet
        // gives.
        assertSame(koinGet<AppPreference>(), getFromScope(scope, "scope", parametersOf(), "parameters", AppPreference::class.java, null, null))
        val missing = runCatching { getFromScope(null, "scope", parametersOf(), "parameters", AppPreference::class.java, null, null) }
        // With a null scope, the lookup must fail with a message that names the scope argument.
        assertTrue(missing.exceptionOrNull()?.message.orEmpty().contains("scope"))

        val binder = object : IObjectWrapper.Stub() {}
        // setDataPosition(0) rewinds the parcel, so the read starts at the binder just written.
        val parcel = Parcel.obtain().apply { writeStrongBinder(binder); setDataPosition(0) }
        assertSame(binder, readObjectWrapper(parcel))
        // The failed text must not become the message of the converted exception.
        assertEquals(null, toRemoteException("failed", IllegalStateException()).message)
        // Passes as long as reporting does not throw.
        reportError(IllegalStateException("reported"), context)
    }

    private class Foo
}
