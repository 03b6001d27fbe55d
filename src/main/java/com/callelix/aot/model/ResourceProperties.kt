/*
 * Groups the flags for one resource under resourceId, and every flag defaults to false.
 */
package com.callelix.aot.model

data class ResourceProperties(
    val resourceId: Int = 0,
    val category: String = "",
    val rewarded: Boolean = false,
    val downloaded: Boolean = false,
    val unlocked: Boolean = false
)
