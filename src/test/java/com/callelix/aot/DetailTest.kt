/*
 * Robolectric tests of the item detail screen against StubBackend. The download button is tested
 * through its permission flow, ad and DownloadManager requests. The open button is tested for
 * add-ons, skins and worlds once a game package is registered, and the share button through its
 * chooser. Items come from the stub's search API, and screens are opened through
 * DetailActivity.createIntent. tearDown destroys every opened screen, stops Koin and deletes the
 * relative sdcard folder the tests write into, so tests never see each other's files.
 */
package com.callelix.aot

import android.Manifest.permission.WRITE_EXTERNAL_STORAGE
import android.app.DownloadManager
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageInfo
import android.content.pm.PackageManager.PERMISSION_DENIED
import android.net.Uri
import android.view.View
import androidx.databinding.DataBindingUtil
import com.callelix.aot.api.Api
import com.callelix.aot.api.response.ApiSuccessResponse
import com.callelix.aot.databinding.ActivityItemDetailBinding
import com.callelix.aot.model.Resource
import com.callelix.aot.repository.DataRepository
import com.callelix.aot.util.AppPreference
import com.callelix.aot.view.DetailActivity
import com.karumi.dexter.DexterActivity
import java.io.File
import java.net.URL
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class DetailTest {
    /**
     * Read on each use, because Robolectric gives each test a new application.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    /**
     * Every opened screen's controller is kept here so that tearDown can destroy it.
     */
    private val screens = mutableListOf<ActivityController<DetailActivity>>()

    @After
    fun tearDown() {
        screens.forEach { it.destroy() } // their Unity listeners go with them
        stopKoin()
        File("sdcard").deleteRecursively()
    }

    /**
     * Takes the first hit on page 1; the cast throws if the search failed, and first() throws when
     * there are no hits.
     */
    private fun find(query: String): Resource =
        (runBlocking { koinGet<Api>().searchResource(query, 1) } as ApiSuccessResponse).body.data.first()

    /**
     * setup() takes the screen through create, start and resume, so its views are bound before the
     * test touches them.
     */
    private fun open(resource: Resource): DetailActivity = Robolectric.buildActivity(
        DetailActivity::class.java, DetailActivity.createIntent(app, resource)).setup().also { screens += it }.get()

    /**
     * Finds the binding through the toolbar view, and !! fails the test if the layout is not
     * bound.
     */
    private val DetailActivity.views get() = DataBindingUtil.findBinding<ActivityItemDetailBinding>(findViewById(R.id.tb))!!

    private fun toastIs(id: Int) = ShadowToast.getTextOfLatestToast() == app.getString(id)

    /**
     * Sends the broadcast that DownloadManager sends when a download ends, so the screen reacts as
     * it would to a real completion.
     */
    private fun complete(id: Long) = app.sendBroadcast(
        Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id))

    private fun clickOpen(activity: DetailActivity, resource: Resource): Intent {
        // Puts each file where a finished download leaves it: in the external cache, under a
        // folder named after the item.
        resource.files.forEach {
            File("stubs/data/files/$it").copyTo(File(app.externalCacheDir, "${resource.name}/$it"))
        }
        activity.views.btnOpen.performClick()
        waitFor { shadowOf(activity).peekNextStartedActivity() != null }
        // nextStartedActivity also removes the intent from the queue, so a later check sees only
        // newer starts.
        return shadowOf(activity).nextStartedActivity
    }

    @Test
    fun downloadRunsTheInterstitialThenMarksTheItemOnItsCompletion() {
        StubBackend.connect()
        // Stores the ad rule and configs first, as the splash screen does.
        runBlocking { koinGet<DataRepository>().refresh() }
        val resource = find("More Tools")
        val activity = open(resource)
        val views = activity.views
        assertEquals(resource.name, views.itemName.text.toString())
        assertEquals(resource.desc, views.itemDesc.text.toString())
        assertEquals(resource.name, views.tb.title)
        // The gallery adapter must hold one page per image.
        assertEquals(resource.images.size, views.itemImage.adapter!!.count)

        views.btnDownload.performClick()
        // Dexter asks for the permission through its own activity, so the test builds that
        // activity from the intent the screen started and answers the request there.
        val dexter = Robolectric.buildActivity(DexterActivity::class.java,
            shadowOf(activity).nextStartedActivity).setup().get()
        dexter.onRequestPermissionsResult(42, arrayOf(WRITE_EXTERNAL_STORAGE), intArrayOf(PERMISSION_DENIED))
        waitFor { toastIs(R.string.need_storage_permission) }
        // Tapped again after a denial: the rationale case still asks the system
        shadowOf(app.packageManager).setShouldShowRequestPermissionRationale(WRITE_EXTERNAL_STORAGE, true)
        views.btnDownload.performClick()
        val again = Robolectric.buildActivity(DexterActivity::class.java, shadowOf(activity).nextStartedActivity).setup()
        // The system must be asked again, and only for the storage permission.
        assertEquals(WRITE_EXTERNAL_STORAGE, shadowOf(again.get()).lastRequestedPermission.requestedPermissions.single())
        again.get().onRequestPermissionsResult(43, arrayOf(WRITE_EXTERNAL_STORAGE), intArrayOf(PERMISSION_DENIED))
        // The second denial must give a second toast.
        waitFor { ShadowToast.shownToastCount() == 2 }

        val downloads = app.getSystemService(DownloadManager::class.java)
        // An unrelated download whose completion must not be taken for the item's.
        val other = downloads.enqueue(DownloadManager.Request(Uri.parse("http://example.invalid/x")))
        complete(other)
        waitFor { true }
        // The completion toast must not appear for an id the screen did not enqueue.
        assertFalse(toastIs(R.string.download_complete))
        shadowOf(app).grantPermissions(WRITE_EXTERNAL_STORAGE)
        views.btnDownload.performClick()
        waitFor { toastIs(R.string.download_started) }
        val manager = shadowOf(downloads)
        // Two requests: the unrelated one and the single file of this item.
        assertEquals(2, manager.requestCount)
        // Relies on the shadow DownloadManager numbering requests one after another.
        val id = other + 1
        val request = shadowOf(manager.getRequest(id))
        // The link must be the base URL property, then storage/upload/files/, then the file name.
        assertEquals("${System.getProperty("aot.base.url")}storage/upload/files/pack_a.mcpack", request.uri.toString())
        val target = File(request.destination.path!!)
        // The file is saved under the external cache, in a folder named after the item, which is
        // the same place clickOpen copies to.
        assertEquals(File(app.externalCacheDir, "${resource.name}/pack_a.mcpack"), target)
        // The shadow DownloadManager transfers nothing, so the test writes the served bytes to the
        // destination itself before reporting completion.
        URL(request.uri.toString()).openStream().use { input -> target.outputStream().use { input.copyTo(it) } }

        complete(id)
        // On completion the open button shows and the download button hides, and for an add-on the
        // open label is install.
        waitFor { views.btnOpen.visibility == View.VISIBLE }
        assertTrue(toastIs(R.string.download_complete))
        assertEquals(View.GONE, views.btnDownload.visibility)
        assertEquals(app.getString(R.string.install), views.btnOpen.text.toString())
    }

    @Test
    fun eachFileOfAnItemStartsItsOwnDownload() {
        StubBackend.connect()
        runBlocking { koinGet<DataRepository>().refresh() }
        shadowOf(app).grantPermissions(WRITE_EXTERNAL_STORAGE)
        // commit() writes synchronously, so the screen reads this rule as soon as it opens.
        koinGet<AppPreference>().editor.putString("AD_RULE", """{"interval":3,"interstitial_backup":"Unity"}""").commit()
        // Two files, so each must start its own download.
        val world = find("Sky Islands").copy(files = listOf("world_a.zip", "evil.zip"))
        open(world).views.btnDownload.performClick() // AdMob fails, then Unity's backup (no unit here) errors
        waitFor { ShadowToast.shownToastCount() == 2 }
        assertTrue(toastIs(R.string.download_started))
    }

    @Test
    fun openInstallsAddonsCopiesFilesAndExtractsWorldsIntoMinecraft() {
        StubBackend.connect()
        val addon = find("More Tools")
        open(addon).views.btnOpen.performClick()
        // No game package is installed yet, so open must only show this toast.
        waitFor { toastIs(R.string.no_mcpe_installed) }

        val minecraft = ComponentName("com.mojang.minecraftpe", "com.mojang.minecraftpe.MainActivity")
        val packages = shadowOf(app.packageManager)
        // Registers the game package with a launcher activity, so the screen's launch intent
        // resolves to that component.
        packages.installPackage(PackageInfo().apply { packageName = minecraft.packageName })
        packages.addActivityIfNotPresent(minecraft)
        packages.addIntentFilterForActivity(minecraft,
            IntentFilter(Intent.ACTION_MAIN).apply { addCategory(Intent.CATEGORY_LAUNCHER) })

        val install = clickOpen(open(addon), addon)
        assertEquals(minecraft, install.component)
        assertEquals(Intent.ACTION_VIEW, install.action)
        // The file is offered through a content URI of the app's provider for the cache, with the
        // space in the item's folder name percent-encoded.
        assertEquals("content://com.callelix.aot.provider/cache/More%20Tools%20Addon/pack_a.mcpack", install.data.toString())
        // The receiving app must be given read access to that URI.
        assertTrue(install.flags and Intent.FLAG_GRANT_READ_URI_PERMISSION != 0)

        val skin = find("Ninja Fox")
        val skinScreen = open(skin)
        // For skins, the button opens the download folder instead of installing.
        assertEquals(app.getString(R.string.open_download_dir), skinScreen.views.btnOpen.text.toString())
        assertEquals(minecraft, clickOpen(skinScreen, skin).component)
        // The skin file must arrive byte for byte in a folder named after the item, under the
        // app's folder in Download.
        assertTrue(File("stubs/data/files/tile.png").readBytes()
            .contentEquals(File("sdcard/Download/Addons for Minecraft/Ninja Fox/tile.png").readBytes()))

        val world = find("Sky Islands").copy(files = listOf("world_a.zip", "evil.zip"))
        assertEquals(minecraft, clickOpen(open(world), world).component)
        val worlds = File("sdcard/games/com.mojang/minecraftWorlds")
        // Only these three files may end up inside the world's folder, and escape.txt must not
        // appear beside it in the worlds folder.
        assertEquals(listOf("db/CURRENT", "level.dat", "levelname.txt"),
            File(worlds, "Sky Islands").walk().filter { it.isFile }.map { it.relativeTo(File(worlds, "Sky Islands")).path }.sorted().toList())
        assertFalse(File(worlds, "escape.txt").exists())
    }

    @Test
    fun shareOffersTheItemWithTheStoreLink() {
        StubBackend.connect()
        val activity = open(find("Pet Dragons"))
        // The share control is found by its label text.
        findText(activity.window.decorView, app.getString(R.string.share))!!.performClick()
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        // The expected text follows the pattern "Check out this <category>: <name> on <app
        // name>!", followed by the store link for the app's package.
        assertEquals("Check out this Addons: Pet Dragons on Addons for Minecraft! " +
            "https://play.google.com/store/apps/details?id=com.callelix.aot",
            chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT))
    }
}
