/*
 * Declares Room queries for resources and their per-resource flags: bulk inserts and flag updates
 * by resource id. It also offers a LiveData that emits again whenever a resource's properties row
 * changes, and a PagingSource of raw rows for one category that feeds paged lists.
 */
package com.callelix.aot.database

import androidx.lifecycle.LiveData
import androidx.paging.PagingSource
import com.callelix.aot.model.RawResourceDto
import com.callelix.aot.model.Resource
import com.callelix.aot.model.ResourceProperties

interface ResourceDao {
    suspend fun insertAll(resources: List<Resource>)

    suspend fun insertResourceProperties(resourceProperties: List<ResourceProperties>)

    suspend fun setResourceUnlocked(resourceId: Int, unlocked: Boolean)

    suspend fun setResourceDownloaded(resourceId: Int, downloaded: Boolean)

    fun getResourcePropertyByResourceId(resourceId: Int): LiveData<ResourceProperties>

    fun getByCategoryPaged(category: String?): PagingSource<Int, RawResourceDto>
}
