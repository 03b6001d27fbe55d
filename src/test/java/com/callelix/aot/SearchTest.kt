/*
 * Drives the search screen against the stub backend. A query is typed and submitted, either by the
 * keyboard's search action or by a touch on the search button. The adapter's paged snapshot is
 * read once loading settles. The tests check the matched rows and their category chips, a
 * pull-to-refresh rerun, the empty-result row, and that blank or repeated queries start no load.
 * They also check that destroying the screen leaves the Unity ads listener set at its earlier
 * size.
 */
package com.callelix.aot

import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.callelix.aot.view.SearchActivity
import com.callelix.aot.view.adapter.ResourceAdapter
import com.callelix.aot.view.adapter.viewholder.ItemViewHolder
import com.callelix.aot.view.adapter.viewholder.UiModel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.util.ReflectionHelpers.getField

@RunWith(RobolectricTestRunner::class)
class SearchTest {
    @After
    fun tearDown() {
        stopKoin()
    }

    /**
     * Built lazily so the activity starts only after the test has pointed the backend properties
     * at the stub server.
     */
    private val activity by lazy { Robolectric.buildActivity(SearchActivity::class.java).setup().get() }
    private val list by lazy { activity.findViewById<RecyclerView>(R.id.rv_item) }
    private val spinner by lazy { activity.findViewById<SwipeRefreshLayout>(R.id.swr_item) }
    private fun rows() = (list.adapter as ResourceAdapter).snapshot().items

    private fun search(query: String, byKeyboard: Boolean = false) {
        val field = activity.findViewById<EditText>(R.id.et_search)
        field.setText(query)
        if (byKeyboard) field.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        else tapCentreOf(activity.findViewById(R.id.btn_search_word))
    }

    /** Taps through the window where the button's word is drawn, as a finger does. */
    private fun tapCentreOf(view: View) {
        // getLocationInWindow gives the top-left corner in window coordinates, and adding half the
        // size gives the centre. For example, a 200x80 button at (40, 300) is tapped at (140,
        // 340).
        val at = IntArray(2).also { view.getLocationInWindow(it) }
        val x = at[0] + view.width / 2f
        val y = at[1] + view.height / 2f
        // Sending DOWN and then UP through the decor view lets hit testing find the button as a
        // real tap would. Idling the main looper afterwards runs the click that the UP posts.
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
            activity.window.decorView.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0))
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun queryListsTheServersMatchesWithTheirCategoryChips() {
        StubBackend.connect()
        search("castle")
        waitFor { rows().isNotEmpty() && !spinner.isRefreshing }

        val dtos = rows().map { (it as UiModel.ResourceModel).dto }
        assertEquals(listOf(1, 4, 8, 12), dtos.map { it.id })
        assertEquals(listOf("Maps", "Maps", "Skins", "Addons"), dtos.map { it.category })
        val first = list.findViewHolderForAdapterPosition(0) as ItemViewHolder
        assertEquals("Maps", first.binding.chip.text.toString())
        assertEquals(View.VISIBLE, first.binding.chip.visibility)

        // A pull runs the query again and the spinner stops
        spinner.isRefreshing = true
        // The listener is taken from the layout's private field so the refresh runs without a drag
        // gesture. isRefreshing is set first because a real pull turns the spinner on before
        // calling it.
        getField<SwipeRefreshLayout.OnRefreshListener>(spinner, "mListener").onRefresh()
        waitFor { !spinner.isRefreshing }
        assertEquals(listOf(1, 4, 8, 12), rows().map { (it as UiModel.ResourceModel).dto.id })
    }

    @Test
    fun aClosedSearchScreenStopsHearingUnityAds() {
        StubBackend.connect()
        val listeners = unityListeners().size
        // The second screen adds its own listener and must remove it on destroy, so the count
        // returns to the value taken before.
        Robolectric.buildActivity(SearchActivity::class.java).setup().destroy()
        assertEquals(listeners, unityListeners().size)
    }

    @Test
    fun noMatchShowsTheEmptyRowAndBlankOrRepeatedQueriesDoNothing() {
        StubBackend.connect()
        search("zzz", byKeyboard = true)
        waitFor { rows().isNotEmpty() && !spinner.isRefreshing }
        assertEquals(listOf(UiModel.EmptyUiModel), rows())

        // A whitespace-only query and a repeat of the last query must start no load, so the
        // spinner stays off right after each submit.
        for (query in listOf("   ", "zzz")) {
            search(query)
            assertFalse(spinner.isRefreshing)
        }
    }
}
