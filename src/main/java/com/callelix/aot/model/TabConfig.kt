/*
 * Holds four on/off tab flags that Gson maps from the JSON keys given in SerializedName; @Keep
 * guards them against code shrinking.
 */
package com.callelix.aot.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class TabConfig (
    @SerializedName("isActiveMaps") val isActiveMaps: Boolean,
    @SerializedName("isActiveSkins") val isActiveSkins: Boolean,
    @SerializedName("isActiveAddOns") val isActiveAddOns: Boolean,
    @SerializedName("isActiveTextures") val isActiveTextures: Boolean
)
