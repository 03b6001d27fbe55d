/*
 * Describes one page of a paged JSON response: the items of type T in data, plus page numbers,
 * item counts and the URLs of the first, last, next and previous pages, each read by Gson from its
 * snake_case key.
 */
package com.callelix.aot.api.response

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class PagingResponseWrapper<T>(
    @SerializedName("first_page_url")
    val firstPageUrl: String = "",
    @SerializedName("path")
    val path: String = "",
    @SerializedName("per_page")
    val perPage: Int = 0,
    @SerializedName("total")
    val total: Int = 0,
    @SerializedName("data")
    val data: List<T> = listOf(),
    @SerializedName("last_page")
    val lastPage: Int = 0,
    @SerializedName("last_page_url")
    val lastPageUrl: String = "",
    @SerializedName("next_page_url")
    val nextPageUrl: String = "",
    @SerializedName("from")
    val from: Int = 0,
    @SerializedName("to")
    val to: Int = 0,
    @SerializedName("prev_page_url")
    val prevPageUrl: String = "",
    @SerializedName("current_page")
    val currentPage: Int = 0
)
