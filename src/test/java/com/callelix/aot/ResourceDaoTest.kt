/*
 * Checks, under Robolectric, that the paging source for one category joins each resource with its
 * stored unlocked and downloaded flags and leaves out rows that carry a deletion time. The test
 * inserts the resources and their property rows, sets one flag on each of two resources, and then
 * reads back a single refresh load of the Maps category.
 */
package com.callelix.aot

import androidx.paging.PagingSource
import com.callelix.aot.database.ResourceDao
import com.callelix.aot.model.RawResourceDto
import com.callelix.aot.model.Resource
import com.callelix.aot.util.toResourceProperty
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ResourceDaoTest {
    @After
    fun tearDown() {
        // Stopping Koin clears the global context, so the next test's application can start it
        // again.
        stopKoin()
    }

    @Test
    fun categoryPagesCarryTheFlagsAndLeaveOutDeletedResources() = runBlocking {
        val dao = koinGet<ResourceDao>()
        val resources = listOf(
            Resource(id = 1, name = "Castle", category = "Maps", rewarded = true, files = listOf("a.zip")),
            Resource(id = 2, name = "Tower", category = "Maps", files = listOf("b.zip")),
            Resource(id = 3, name = "Gone", category = "Maps", deletedAt = "2026-01-01 10:00:00"),
            Resource(id = 4, name = "Steve", category = "Skins")
        )
        dao.insertAll(resources)
        dao.insertResourceProperties(resources.map { it.toResourceProperty() })
        dao.setResourceUnlocked(1, true)
        dao.setResourceDownloaded(2, true)

        // A refresh with a null key loads the first page. A load size of 10 exceeds the three Maps
        // rows, so one page holds them all. Sorting by id keeps the assertions independent of the
        // query's row order.
        val page = dao.getByCategoryPaged("Maps").load(PagingSource.LoadParams.Refresh(null, 10, false))
        val rows = (page as PagingSource.LoadResult.Page<Int, RawResourceDto>).data.sortedBy { it.id }

        assertEquals(listOf(1, 2), rows.map { it.id })
        assertEquals(listOf("a.zip"), rows[0].files)
        assertEquals(listOf(true, false), rows.map { it.unlocked })
        assertEquals(listOf(false, true), rows.map { it.downloaded })
        assertEquals(true, rows[0].rewarded)
    }
}
