package com.callelix.aot.model

import com.google.gson.annotations.SerializedName

/**
 * -> app open interstitial rewarded banner native
 */

data class AdModel(
    @SerializedName("id") var id: Int = 0,
    @SerializedName("app_open") var appOpen: String? = "",
    @SerializedName("banner") var banner: String? = "",
    @SerializedName("native") var nativeAd: String? = "",
    @SerializedName("interstitial") var interstitial: String? = "",
    @SerializedName("rewarded") var rewarded: String? = "",
    @SerializedName("name") var name: String = AdType.AdMob.name,
)
