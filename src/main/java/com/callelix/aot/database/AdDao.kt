/*
 * Declares the Room access to the stored ad network configs: insert a list, or read them all.
 */
package com.callelix.aot.database

import com.callelix.aot.model.AdModel

interface AdDao {
    suspend fun insertAd(insert: List<AdModel>)

    suspend fun getAds(): List<AdModel>
}
