/*
 * Declares the content server's endpoints as suspend calls, each answering with an ApiResponse
 * around the server's data envelope. Through ApiResponseCallAdapterFactory, callers branch on the
 * kind of response instead of catching exceptions.
 */
package com.callelix.aot.api

import com.callelix.aot.api.response.ApiResponse
import com.callelix.aot.api.response.DataWrapper
import com.callelix.aot.api.response.PagingResponseWrapper
import com.callelix.aot.model.AdModel
import com.callelix.aot.model.AdRule
import com.callelix.aot.model.Resource
import com.callelix.aot.model.TabConfig
import retrofit2.http.GET
import retrofit2.http.Query

interface Api {
    @GET("ads")
    suspend fun getAd(): ApiResponse<DataWrapper<List<AdModel>>>

    @GET("ad-rule")
    suspend fun getAdRule(): ApiResponse<DataWrapper<AdRule>>

    @GET("tab-config")
    suspend fun getTabConfig(): ApiResponse<DataWrapper<TabConfig>>

    /**
     * page is the page number wanted, and category is the lower-cased API category name.
     */
    @GET("resources")
    suspend fun getResource(
        @Query("category") category: String,
        @Query("page") page: Int
    ): ApiResponse<DataWrapper<PagingResponseWrapper<Resource>>>

    /**
     * Search returns a plain list for the page, without the paging wrapper.
     */
    @GET("resources/search")
    suspend fun searchResource(
        @Query("query") query: String,
        @Query("page") page: Int
    ): ApiResponse<DataWrapper<List<Resource>>>
}
