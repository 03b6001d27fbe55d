package com.callelix.aot

import android.app.Activity
import android.graphics.Color
import android.view.View
import com.google.android.material.snackbar.Snackbar
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.install.InstallState
import com.google.android.play.core.install.InstallStateUpdatedListener
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.InstallStatus
import com.google.android.play.core.install.model.UpdateAvailability

/**
 * Checks Play for an update on creation and picks immediate or flexible by priority and staleness
 * days, registering itself to hear install progress.
 */
class InAppUpdate(activity: Activity) : InstallStateUpdatedListener {
    /**
     * The request code passed with the update flow, so the activity can match the result it gets
     * back.
     */
    private val requestCode = 500
    private var parentActivity: Activity = activity
    /**
     * Holds the AppUpdateType constant of the last started flow; 0 until a flow starts, which
     * ResumeUpdateListener reads as flexible.
     */
    var updateType = 0
    var appUpdateManager: AppUpdateManager

    init {
        appUpdateManager = AppUpdateManagerFactory.create(parentActivity)


        // Check if update is available. When an update is available, start the update flow.
        val appUpdateInfoTask = appUpdateManager.appUpdateInfo
        // Runs asynchronously; a failed lookup or no available update starts nothing.
        appUpdateInfoTask.addOnSuccessListener { appUpdateInfo ->
            if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE) {

                // priority 5 => must update [The highest update priority]
                if (appUpdateInfo.updatePriority() == 5) {
                    // if immediate update is allowed, update the app
                    if (appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE))
                        startUpdate(appUpdateInfo, AppUpdateType.IMMEDIATE)
                }

                // priority 4 => immediate >= 5, flexible >= 3
                else if (appUpdateInfo.updatePriority() == 4) {
                    // Staleness is null when Play has no record of the update's age, so both
                    // checks fail and no flow starts.
                    val daysStale = appUpdateInfo.clientVersionStalenessDays()
                    // Immediate is tested first, so 6 stale days starts an immediate flow even if
                    // flexible is also allowed; 4 days gets flexible.
                    if (daysStale != null && daysStale >= 5 && appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)) {

                        // if immediate update is allowed, update the app
                        startUpdate(appUpdateInfo, AppUpdateType.IMMEDIATE)
                    } else if (daysStale != null && daysStale >= 3 && appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.FLEXIBLE)) {

                        // if flexible update is allowed, update the app
                        startUpdate(appUpdateInfo, AppUpdateType.FLEXIBLE)
                    }
                }

                // priority 3 => immediate >= 30, flexible >= 15
                else if (appUpdateInfo.updatePriority() == 3) {
                    // Same scheme with 30/15 days: 20 stale days means flexible, 30 or more means
                    // immediate.
                    val daysStale = appUpdateInfo.clientVersionStalenessDays()
                    if (daysStale != null && daysStale >= 30 && appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)) {

                        // if immediate update is allowed, update the app
                        startUpdate(appUpdateInfo, AppUpdateType.IMMEDIATE)
                    } else if (daysStale != null && daysStale >= 15 && appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.FLEXIBLE)) {

                        // if flexible update is allowed, update the app
                        startUpdate(appUpdateInfo, AppUpdateType.FLEXIBLE)
                    }
                }

                // priority 2 => immediate >= 90, flexible >= 30
                else if (appUpdateInfo.updatePriority() == 2) {
                    // Same scheme with 90/30 days: 45 stale days means flexible only.
                    val daysStale = appUpdateInfo.clientVersionStalenessDays()
                    if (daysStale != null && daysStale >= 90 && appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)) {

                        // if immediate update is allowed, update the app
                        startUpdate(appUpdateInfo, AppUpdateType.IMMEDIATE)
                    } else if (daysStale != null && daysStale >= 30 && appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.FLEXIBLE)) {

                        // if flexible update is allowed, update the app
                        startUpdate(appUpdateInfo, AppUpdateType.FLEXIBLE)
                    }
                }

                // priority 1 => [The lowest update priority]
                else if (appUpdateInfo.updatePriority() == 1) {
                    // flexible update
                    startUpdate(appUpdateInfo, AppUpdateType.FLEXIBLE)
                }

            }
        }
        // The listener registers at once, before the async check above returns.
        appUpdateManager.registerListener(this)
    }

    /**
     * Stores the type after the flow starts so a resumed activity knows which kind to continue.
     */
    fun startUpdate(appUpdateInfo: AppUpdateInfo, updateType: Int) {
        appUpdateManager.startUpdateFlowForResult(
            appUpdateInfo,
            updateType,
            parentActivity,
            requestCode
        )
        this.updateType = updateType
    }

    /**
     * The snackbar never times out, so the user must restart or swipe it away; the activity must
     * contain activity_main_layout.
     */
    fun showUpdateDownloadedSnackbar() {
        // A previously-downloaded flexible update is waiting for user confirmation.
        val snackbar =
            Snackbar.make(
                parentActivity.findViewById<View>(R.id.activity_main_layout),
                "An update has just been downloaded.",
                Snackbar.LENGTH_INDEFINITE
            )
        // completeUpdate restarts the app to install the downloaded flexible update.
        snackbar.setAction("RESTART") { appUpdateManager.completeUpdate() }
        snackbar.setActionTextColor(Color.WHITE)
        snackbar.show()
    }

    /**
     * Only the DOWNLOADED status gets a reaction; every other install state is ignored.
     */
    override fun onStateUpdate(state: InstallState) {
        if (state.installStatus() == InstallStatus.DOWNLOADED) {
            showUpdateDownloadedSnackbar()
        }
    }
}
