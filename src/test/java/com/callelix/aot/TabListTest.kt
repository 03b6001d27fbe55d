/*
 * Covers the category tab fragments and the remote mediator behind them, using the stub backend.
 * The first test hosts the Maps and Addons fragments in a bare activity, waits for paged rows, and
 * scrolls to pull further pages. It checks ad rows and lock overlays, and that removing the
 * fragments drops their Unity ads listeners. The second test calls the mediator's append directly,
 * once with a wrong key and once with an API that returns an empty response. It expects an error
 * each time and an unchanged stored page number.
 */
package com.callelix.aot

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.paging.ExperimentalPagingApi
import androidx.paging.LoadType
import androidx.paging.PagingConfig
import androidx.paging.PagingState
import androidx.paging.RemoteMediator.MediatorResult
import androidx.recyclerview.widget.RecyclerView
import com.callelix.aot.api.Api
import com.callelix.aot.api.response.ApiEmptyResponse
import com.callelix.aot.api.response.ApiResponse
import com.callelix.aot.api.response.DataWrapper
import com.callelix.aot.api.response.PagingResponseWrapper
import com.callelix.aot.model.RawResourceDto
import com.callelix.aot.model.Resource
import com.callelix.aot.repository.DataRepository
import com.callelix.aot.repository.ResourceRemoteMediator
import com.callelix.aot.view.adapter.ResourceAdapter
import com.callelix.aot.view.adapter.viewholder.ItemViewHolder
import com.callelix.aot.view.adapter.viewholder.UiModel
import com.callelix.aot.view.tabs.AddonFragment
import com.callelix.aot.view.tabs.MapFragment
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class TabListTest {
    @After
    fun tearDown() {
        stopKoin()
    }

    /**
     * Ad rows and any other non-resource entries map to 0, so an ad after the fourth resource
     * shows as 0 in the list.
     */
    private fun ids(rv: RecyclerView) =
        (rv.adapter as ResourceAdapter).snapshot().items.map { (it as? UiModel.ResourceModel)?.dto?.id ?: 0 }

    @Test
    fun tabsListTheirCategoryPageByPageWithAnAdAfterEveryFourthItem() {
        StubBackend.connect()
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val listeners = unityListeners().size
        val maps = MapFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, maps).commitNow()
        val rv = maps.binding.rvItem

        // Waiting for five resources means the slot between the fourth and fifth has been filled
        // before the order is checked.
        waitFor { ids(rv).count { it > 0 } >= 5 }
        assertEquals(listOf(1, 2, 3, 4, 0, 5), ids(rv).take(6))
        val first = rv.findViewHolderForAdapterPosition(0) as ItemViewHolder
        assertEquals("Castle Siege", first.binding.titleText.text.toString())
        assertTrue(first.binding.subtitleText.text.isNotEmpty())

        // Scrolling to the last item makes the list request further pages. The wait below ends
        // once seven resources show, the stored maps page reaches 3, and the append spinner is
        // hidden.
        rv.scrollToPosition(rv.adapter!!.itemCount - 1)
        val pages = koinGet<DataRepository>().resourcePagePref.preferences
        waitFor { ids(rv).count { it > 0 } == 7 && pages.getInt("maps", 0) == 3 && maps.binding.pbAppend.visibility == View.GONE }
        assertEquals(listOf(1, 2, 3, 4, 0, 5, 6, 7), ids(rv))
        assertFalse(maps.binding.swrItem.isRefreshing)

        val addons = AddonFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, addons).commitNow()
        waitFor { ids(addons.binding.rvItem).size == 3 }
        assertEquals(listOf(11, 12, 13), ids(addons.binding.rvItem))
        addons.binding.rvItem.scrollToPosition(2)
        waitFor { addons.binding.rvItem.findViewHolderForAdapterPosition(2) != null }
        val lock = { i: Int -> (addons.binding.rvItem.findViewHolderForAdapterPosition(i) as ItemViewHolder).binding.container.visibility }
        // In Addons, the item at position 1 hides its lock container and the item at position 2
        // shows it.
        assertEquals(listOf(View.GONE, View.VISIBLE), listOf(lock(1), lock(2)))

        // Tabs whose views are gone no longer hear Unity ads
        activity.supportFragmentManager.beginTransaction().remove(maps).remove(addons).commitNow()
        assertEquals(listeners, unityListeners().size)
    }

    @OptIn(ExperimentalPagingApi::class)
    @Test
    fun failedOrEmptyPagesAreErrorsAndKeepTheStoredPage() = runBlocking {
        StubBackend.connect()
        val repo = koinGet<DataRepository>()
        repo.resourcePagePref.editor.putInt("maps", 2).commit()
        val state = PagingState<Int, RawResourceDto>(listOf(), null, PagingConfig(10), 0)
        // Every call goes to the real API except getResource, which returns an empty response.
        // This isolates the empty-page path.
        val emptyApi = object : Api by repo.api {
            override suspend fun getResource(category: String, page: Int):
                ApiResponse<DataWrapper<PagingResponseWrapper<Resource>>> = ApiEmptyResponse()
        }
        // A key value that differs from the one the stub server was started with makes the
        // unauthorized mediator's request fail.
        System.setProperty("aot.key.value", "wrong")
        val unauthorized = ResourceRemoteMediator(repo.resourceDao, repo.api, repo.resourcePagePref, "maps")
        val empty = ResourceRemoteMediator(repo.resourceDao, emptyApi, repo.resourcePagePref, "maps")

        for (mediator in listOf(unauthorized, empty)) {
            assertTrue(mediator.load(LoadType.APPEND, state) is MediatorResult.Error)
            assertEquals(2, repo.resourcePagePref.preferences.getInt("maps", 1))
        }
        // Restores the right key, because system properties persist for later tests in the same
        // JVM.
        StubBackend.connect()
    }
}
