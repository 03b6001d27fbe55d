/*
 * Handles a fresh AppUpdateInfo based on which flow InAppUpdate last started. For a flexible flow
 * it offers the restart snackbar once the download is complete. For an immediate flow it restarts
 * the flow when Play reports it still in progress. Any other updateType value does nothing.
 */
package com.callelix.aot

import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.InstallStatus
import com.google.android.play.core.install.model.UpdateAvailability
import com.google.android.play.core.tasks.OnSuccessListener

class ResumeUpdateListener(private val update: InAppUpdate) : OnSuccessListener<AppUpdateInfo> {
    override fun onSuccess(info: AppUpdateInfo) {
        when (update.updateType) {
            // Also InAppUpdate's value (0) before any flow has started.
            AppUpdateType.FLEXIBLE ->
                if (info.installStatus() == InstallStatus.DOWNLOADED) {
                    update.showUpdateDownloadedSnackbar()
                }
            // An immediate flow stopped partway is started again.
            AppUpdateType.IMMEDIATE ->
                if (info.updateAvailability() == UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS) {
                    update.startUpdate(info, AppUpdateType.IMMEDIATE)
                }
        }
    }
}
