package com.callelix.aot.ads

import android.content.Context
import com.callelix.aot.model.AdModel

/**
 * Only holds a context and ad settings for Unity ads.
 */
class UnityAds(val context: Context) {
    var adModel: AdModel? = null
}
