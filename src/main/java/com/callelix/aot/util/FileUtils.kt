/*
 * Copies a resource's downloaded files from the app's external cache into a Download subfolder and
 * unpacks its zip archives into a world folder. Both public methods start one coroutine per name
 * in the resource's file list and wait for all of them. Each coroutine catches its own exceptions
 * and yields a success flag. Extraction routes every entry path through resolveEntry, which
 * rejects any entry that would land outside the world folder.
 */
package com.callelix.aot.util

import android.content.Context
import android.util.Log
import androidx.core.content.FileProvider
import com.callelix.aot.R
import com.callelix.aot.model.Resource
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import java.io.BufferedInputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.util.zip.ZipEntry
import java.util.zip.ZipInputStream

/**
 * Holds the context used for the cache directory, the content resolver, string resources and the
 * provider authority.
 */
class FileUtils(
    val context: Context
) {
    /**
     * The authority passed to FileProvider.getUriForFile; that call throws unless a provider with
     * this authority covers the destination path.
     */
    val authority = context.packageName + ".provider"

    suspend fun copyFileToDownload(
        resource: Resource
    ) {
        coroutineScope {
            val deferredList = resource.files.map {
                async {
                    val resolver = context.contentResolver

                    val sourceFile = File(context.externalCacheDir, "${resource.name}/${it}")
                    var exported = false

                    val downloadDirStr = "sdcard/Download/"
                    val appDirStr = "${context.getString(R.string.app_name)}/"
                    val itemDirStr = "${resource.name}/"

                    val appDir = File(downloadDirStr, appDirStr)
                    if (appDir.exists().not()) {
                        appDir.mkdirs()
                    }
                    val itemDir = File(appDir, itemDirStr)
                    if (itemDir.exists().not()) {
                        itemDir.mkdirs()
                    }


                    val destinationDir = File(itemDir.absolutePath + "/")
                    val destinationFile = File(destinationDir, it)
                    // An existing destination counts as exported and is left untouched, so
                    // repeated calls never overwrite earlier copies.
                    if (destinationFile.exists()) {
                        exported = true
                    } else {
                        try {
                            // A failure here, including a path the provider does not cover, is
                            // caught below and leaves exported false for this file.
                            val outputStream = resolver.openOutputStream(
                                FileProvider.getUriForFile(
                                    context,
                                    authority,
                                    destinationFile
                                )
                            )
                            // openOutputStream can return null, which is why the writes below use
                            // safe calls; use closes the stream when it is not null.
                            outputStream.use {
                                BufferedInputStream(sourceFile.inputStream()).use { inputStream ->
                                    var readBytes: Int
                                    val buffer = ByteArray(1024)

                                    // Copies in 1024-byte chunks until read returns -1; a
                                    // 2500-byte file is read as 1024, 1024 and 452 bytes.
                                    do {
                                        readBytes = inputStream.read(buffer, 0, 1024)
                                        if (readBytes != -1) {
                                            outputStream?.write(buffer, 0, readBytes)
                                        }
                                    } while (readBytes != -1)

                                    outputStream?.flush()
                                }
                            }
                            exported = true

                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                    exported
                }
            }
            // Suspends until every per-file copy has finished; exceptions are caught inside each
            // coroutine, so one failing file does not cancel the others.
            deferredList.awaitAll()
        }
    }

    suspend fun extractZipFile(resource: Resource) {
        coroutineScope {
            val deferredList = resource.files.map {
                async {
                    val sourceDir = File(context.externalCacheDir, resource.name)

                    // Every archive in the resource is unpacked into one world folder named after
                    // the resource, so entries from different archives can overwrite each other.
                    val worldDirStr = "games/com.mojang/minecraftWorlds/"

                    val destinationDir = File("sdcard/", worldDirStr)
                    if (destinationDir.exists().not()) {
                        destinationDir.mkdirs()
                    }
                    val worldDir = File(destinationDir, resource.name)
                    if (worldDir.exists().not()) {
                        worldDir.mkdirs()
                    }

                    var result = false

                    try {
                        ZipInputStream(FileInputStream(File(sourceDir, it))).use { zipInputStream ->
                            var entry: ZipEntry?
                            while (zipInputStream.nextEntry.also { entry = it } != null) {
                                Log.i(getClassTag(), "Extracting ${entry!!.name}")
                                if (entry!!.isDirectory) {
                                    // resolveEntry throws IOException for an escaping path, which
                                    // aborts this whole archive through the catch below.
                                    val directory = resolveEntry(worldDir, entry!!.name)
                                    if (directory.exists().not()) {
                                        directory.mkdirs()
                                    }
                                } else {
                                    val file = resolveEntry(worldDir, entry!!.name)
                                    // Archives may list a file without an entry for its folder
                                    file.parentFile?.mkdirs()
                                    FileOutputStream(file).use { outputStream ->
                                        var read: Int
                                        val buffer = ByteArray(1024)
                                        // ZipInputStream.read returns -1 at the end of the current
                                        // entry, not of the archive, so this loop writes exactly
                                        // one entry.
                                        while (zipInputStream.read(buffer)
                                                .also { read = it } != -1
                                        ) {
                                            outputStream.write(buffer, 0, read)
                                        }
                                    }
                                    // If an exception occurs, the streams are closed and result
                                    // stays false. Entries written before the failure remain on
                                    // disk.
                                    zipInputStream.closeEntry()
                                }
                            }
                        }
                        Log.i(getClassTag(), "Extraction complete to : ${sourceDir.path}")
                        // Reached only when every entry of this archive was written without an
                        // exception.
                        result = true
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

                    result
                }
            }
            deferredList.awaitAll()
        }
    }

    /**
     * Canonical paths resolve ".." segments and symbolic links before comparing. With base /w/A,
     * the name "../B/x" becomes /w/B/x and is rejected, while "sub/x" becomes /w/A/sub/x and is
     * accepted.
     */
    private fun resolveEntry(baseDir: File, name: String): File {
        val target = File(baseDir, name)
        val basePath = baseDir.canonicalPath
        val targetPath = target.canonicalPath
        // Appending the separator keeps a sibling such as /w/AB from passing as a child of /w/A; a
        // target equal to the base itself is allowed.
        if (targetPath != basePath && !targetPath.startsWith(basePath + File.separator)) {
            throw IOException("Entry is outside of the target dir: $name")
        }
        return target
    }
}
