package com.callelix.aot.util.download

import android.app.DownloadManager
import android.content.Context
import android.net.Uri
import java.io.File

class ResourceDownloader(val context: Context) {

    /**
     * Computed once at construction from the app's external cache directory.
     */
    val cacheDirUri = Uri.fromFile(context.externalCacheDir)

    /**
     * Enqueues a download of url into cacheDirUri/<resource name>/<file>, where the open step
     * reads it; images are typed as images. Returns the download id, or null without a download
     * manager.
     */
    fun downloadResourceFiles(url: String, file: String, resourceName: String, toImages: Boolean): Long? {
        val downloadManager = context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager?
            ?: return null
        File(cacheDirUri.path, resourceName).mkdirs()
        val request = DownloadManager.Request(Uri.parse(url))
            .setTitle(file)
            .setDestinationUri(Uri.fromFile(File(cacheDirUri.path, "$resourceName/$file")))
        if (toImages) {
            request.setMimeType("image/*")
        }
        return downloadManager.enqueue(request)
    }
}
