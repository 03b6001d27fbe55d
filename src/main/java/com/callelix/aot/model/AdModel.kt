package com.callelix.aot.model

import com.google.gson.annotations.SerializedName

/**
 * -> app open interstitial rewarded banner native
 */

data class AdModel(
    @SerializedName("id") val adId: Int = 0,
    @SerializedName("app_open") val appOpenUnitId: String? = "",
    @SerializedName("banner") val bannerUnitId: String? = "",
    @SerializedName("native") val nativeUnitId: String? = "",
    @SerializedName("interstitial") val interstitialUnitId: String? = "",
    @SerializedName("rewarded") val rewardedUnitId: String? = "",
    @SerializedName("name") val adName: String? = AdType.AdMob.name,
)
