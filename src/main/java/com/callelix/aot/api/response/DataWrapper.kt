package com.callelix.aot.api.response

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * The server wraps every payload in a "data" field.
 */
@Keep
data class DataWrapper<T>(@SerializedName("data") val data: T)
