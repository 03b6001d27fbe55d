package com.callelix.aot.ads

import android.content.Context

/**
 * Only holds a context for StartApp use.
 */
class StartAppAds(val context: Context)
