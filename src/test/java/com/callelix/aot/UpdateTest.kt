/*
 * Exercises the main screen's in-app update handling, with Play Core's FakeAppUpdateManager in
 * place of the store. Once the fake is swapped in and registered, a flexible update is taken
 * through accept, download start and completion. The restart action on the snackbar must then
 * start the install. Resuming is checked through ResumeUpdateListener in two cases. A finished
 * flexible download shows the snackbar again, and an immediate update still in progress is started
 * again as immediate.
 */
package com.callelix.aot

import android.app.Activity
import com.callelix.aot.view.MainActivity
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.testing.FakeAppUpdateManager
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.UpdateAvailability
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class UpdateTest {
    private lateinit var main: MainActivity
    private lateinit var fake: FakeAppUpdateManager

    @After
    fun tearDown() {
        stopKoin()
    }

    private fun openMainWithFakeStore() {
        StubBackend.connect()
        main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        fake = FakeAppUpdateManager(main)
        main.inAppUpdate.appUpdateManager = fake
        // The manager is replaced after setup, so the activity's update handler is registered here
        // to receive install state changes from the fake.
        fake.registerListener(main.inAppUpdate)
        // 2 is the version code the fake reports as available.
        fake.setUpdateAvailable(2)
    }

    private fun updateInfo(): AppUpdateInfo {
        var info: AppUpdateInfo? = null
        // The fake's info task completes through a listener, so the main looper is run until the
        // result lands in this local.
        fake.appUpdateInfo.addOnSuccessListener { info = it }
        waitFor { info != null }
        return info!!
    }

    private fun snackbarText() = findText(main.window.decorView, "An update has just been downloaded.")

    @Test
    fun downloadedUpdateShowsTheSnackbarAndRestartCompletesIt() {
        openMainWithFakeStore()
        main.inAppUpdate.startUpdate(updateInfo(), AppUpdateType.FLEXIBLE)
        fake.userAcceptsUpdate()
        fake.downloadStarts()
        assertEquals(null, snackbarText())
        fake.downloadCompletes()
        waitFor { snackbarText() != null }

        findText(main.window.decorView, "RESTART")!!.performClick()
        waitFor { fake.isInstallSplashScreenVisible }
    }

    @Test
    fun resumeShowsADownloadedFlexibleUpdateAndRestartsAnImmediateOne() {
        openMainWithFakeStore()
        main.inAppUpdate.startUpdate(updateInfo(), AppUpdateType.FLEXIBLE)
        fake.userAcceptsUpdate()
        fake.downloadStarts()
        fake.downloadCompletes()
        // Unregistering the listener means only the resume path below can raise the snackbar.
        fake.unregisterListener(main.inAppUpdate)
        ResumeUpdateListener(main.inAppUpdate).onSuccess(updateInfo())
        waitFor { snackbarText() != null }

        openMainWithFakeStore()
        val started = mutableListOf<Int>()
        // Forwards every call to the fake but records each update type started, so the first start
        // and the resume restart can both be counted.
        main.inAppUpdate.appUpdateManager = object : AppUpdateManager by fake {
            override fun startUpdateFlowForResult(info: AppUpdateInfo, type: Int, activity: Activity, code: Int) =
                started.add(type).also { fake.startUpdateFlowForResult(info, type, activity, code) }
        }
        main.inAppUpdate.startUpdate(updateInfo(), AppUpdateType.IMMEDIATE)
        fake.userAcceptsUpdate()
        fake.downloadStarts()
        val inProgress = updateInfo()
        assertEquals(UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS, inProgress.updateAvailability())
        ResumeUpdateListener(main.inAppUpdate).onSuccess(inProgress)
        assertEquals(listOf(AppUpdateType.IMMEDIATE, AppUpdateType.IMMEDIATE), started)
    }
}
