/*
 * Fetches pages of resources for one query from the network and stores them in the local database,
 * where Paging reads them. The last page number received for the query is kept in shared
 * preferences under the query string. APPEND asks for the page after it, and REFRESH starts again
 * at page 1. Each page's items are inserted, then converted to property rows that are inserted
 * separately. Empty responses, error responses and exceptions all become MediatorResult.Error.
 */
package com.callelix.aot.repository

import androidx.paging.ExperimentalPagingApi
import androidx.paging.LoadType
import androidx.paging.PagingState
import androidx.paging.RemoteMediator
import com.callelix.aot.api.Api
import com.callelix.aot.api.response.ApiEmptyResponse
import com.callelix.aot.api.response.ApiErrorResponse
import com.callelix.aot.api.response.ApiSuccessResponse
import com.callelix.aot.database.ResourceDao
import com.callelix.aot.model.RawResourceDto
import com.callelix.aot.util.toResourceProperty

@ExperimentalPagingApi
class ResourceRemoteMediator(
    private val localSource: ResourceDao,
    private val networkSource: Api,
    private val resourcePagePref: ResourcePagePref,
    private val query: String
) : RemoteMediator<Int, RawResourceDto>() {

    override suspend fun load(
        loadType: LoadType,
        state: PagingState<Int, RawResourceDto>
    ): MediatorResult {
        try {
            val loadKey = when (loadType) {
                LoadType.REFRESH -> 1
                // Prepend is not supported; reporting the end of pagination stops Paging from
                // asking for earlier pages.
                LoadType.PREPEND -> return MediatorResult.Success(true)
                LoadType.APPEND -> {
                    // next page after the last one stored for this query
                    resourcePagePref.preferences.getInt(query, 1) + 1
                }
            }

            return when (val response = networkSource.getResource(query, page = loadKey)) {
                is ApiSuccessResponse -> {
                    val data = response.body.data
                    // Records the page number the server reports, so currentPage 3 makes the next
                    // APPEND request page 4.
                    resourcePagePref.editor.putInt(query, data.currentPage).commit()

                    localSource.insertAll(data.data)
                    val properties = data.data.map { res ->
                        res.toResourceProperty()
                    }
                    localSource.insertResourceProperties(properties)
                    // An empty page ends pagination, so no further APPEND loads follow.
                    MediatorResult.Success(data.data.isEmpty())
                }
                is ApiEmptyResponse -> {
                    MediatorResult.Error(Throwable("empty response"))
                }
                is ApiErrorResponse -> {
                    MediatorResult.Error(Throwable(response.errorMessage))
                }
            }
        } catch (e: Exception) {
            // Exceptions from the network call or the inserts are returned as errors rather than
            // thrown.
            return MediatorResult.Error(e)
        }
    }
}
