/*
 * Gson-mapped ad settings: an interval defaulting to 10, and backup network names for interstitial
 * and banner ads that default to Fan.
 */
package com.callelix.aot.model

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class AdRule(
    @SerializedName("id") val id: Int = 0,
    @SerializedName("interval") val interval: Int = 10,
    @SerializedName("interstitial_backup") val interstitialBackup: String = AdType.Fan.name,
    @SerializedName("banner_backup") val bannerBackup: String = AdType.Fan.name
)
