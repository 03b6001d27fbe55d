/*
 * Holds the same server fields as RawResourceDto plus a nullable deleted_at, without the local
 * downloaded and unlocked flags. Every field has a default, so a missing key keeps its default.
 * Extending ItemDataHolder lets it go wherever that holder type is expected.
 */
package com.callelix.aot.model

import com.callelix.aot.view.adapter.viewholder.ItemDataHolder
import com.google.gson.annotations.SerializedName

data class Resource(
    @SerializedName("images") val images: List<String> = emptyList(),
    @SerializedName("updated_at") val updatedAt: String = "",
    @SerializedName("user_id") val userId: Int = 0,
    @SerializedName("rewarded") val rewarded: Boolean = false,
    @SerializedName("name") val name: String = "",
    @SerializedName("files") val files: List<String> = emptyList(),
    @SerializedName("created_at") val createdAt: String = "",
    @SerializedName("id") val id: Int = 0,
    @SerializedName("category") val category: String = "",
    @SerializedName("version") val version: String = "",
    @SerializedName("desc") val desc: String = "",
    @SerializedName("deleted_at") val deletedAt: String? = null
) : ItemDataHolder()
