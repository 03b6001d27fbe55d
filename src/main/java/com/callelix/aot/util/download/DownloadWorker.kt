/*
 * A WorkManager worker whose doWork returns a failure result on every run, without doing any work.
 */
package com.callelix.aot.util.download

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters

class DownloadWorker(context: Context, workerParams: WorkerParameters)
    : Worker(context, workerParams) {
    override fun doWork(): Result {
        return Result.Failure()
    }
}
