package com.callelix.aot.util.download

import android.content.Context
import android.net.Uri

class ResourceDownloader(val context: Context) {

    /**
     * Computed once at construction from the app's external cache directory.
     */
    val cacheDirUri = Uri.fromFile(context.externalCacheDir)
}
