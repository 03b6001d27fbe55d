/*
 * Shows one Resource taken from the launching intent: its name becomes the toolbar title, its
 * images fill a list, a banner ad sits below, and a download or open button is shown depending on
 * resourceProperties. A download tap asks for storage permission, then shows an interstitial.
 * OpenCachedEvent is posted either by the interstitial callback when no ad appeared, or by the
 * StartApp or Unity listener once an ad closes or fails. The view model answers with
 * OpenCachedResource, which starts the download, and then with DownloadState carrying the id. The
 * completion receiver matches that id and posts MarkDownloadedEvent.
 */
package com.callelix.aot.view

import android.Manifest
import android.app.DownloadManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import com.callelix.aot.R
import com.callelix.aot.ads.AdsManager
import com.callelix.aot.databinding.ActivityItemDetailBinding
import com.callelix.aot.model.Resource
import com.callelix.aot.util.addonExtensions
import com.callelix.aot.util.asVisibility
import com.callelix.aot.util.getFileExtension
import com.callelix.aot.util.showToast
import com.callelix.aot.view.adapter.ResourceImageAdapter
import com.callelix.aot.viewmodel.ResourceViewModel
import com.karumi.dexter.Dexter
import com.karumi.dexter.PermissionToken
import com.karumi.dexter.listener.PermissionDeniedResponse
import com.karumi.dexter.listener.PermissionGrantedResponse
import com.karumi.dexter.listener.PermissionRequest
import com.karumi.dexter.listener.single.PermissionListener
import com.startapp.sdk.adsbase.Ad
import com.startapp.sdk.adsbase.adlisteners.AdDisplayListener
import com.unity3d.ads.IUnityAdsListener
import com.unity3d.ads.UnityAds
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class DetailActivity : AppCompatActivity() {

    companion object {
        @JvmStatic
        fun createIntent(context: Context, resource: Resource): Intent {
            val intent = Intent(context, DetailActivity::class.java)
            intent.putExtra("RESOURCE", resource)
            return intent
        }
    }

    private val viewModel by viewModel<ResourceViewModel>()
    private lateinit var binding: ActivityItemDetailBinding
    private val adsManager: AdsManager by inject<AdsManager>()

    /**
     * Built lazily, on first use in onCreate, so the view model and fragment manager are only
     * touched once the activity exists.
     */
    private val imageAdapter by lazy {
        ResourceImageAdapter(viewModel.baseUrlWrapper, supportFragmentManager)
    }

    /**
     * Hidden and not-displayed both post OpenCachedEvent, so the download proceeds whether the
     * StartApp ad was watched or never appeared.
     */
    private val startAppListener = object: AdDisplayListener {
        override fun adDisplayed(ad: Ad?) { }
        override fun adHidden(ad: Ad?) {
            viewModel.postEvent(ResourceViewModel.Event.OpenCachedEvent)
        }
        override fun adClicked(ad: Ad?) { }
        override fun adNotDisplayed(ad: Ad?) {
            viewModel.postEvent(ResourceViewModel.Event.OpenCachedEvent)
        }
    }

    /** A Unity backup ad that ends or fails also lets the download go ahead. */
    private val unityListener = object : IUnityAdsListener {
        override fun onUnityAdsReady(placementId: String?) {
        }

        override fun onUnityAdsStart(placementId: String?) {
        }

        override fun onUnityAdsError(error: UnityAds.UnityAdsError?, message: String?) {
            viewModel.postEvent(ResourceViewModel.Event.OpenCachedEvent)
        }

        override fun onUnityAdsFinish(placementId: String?, state: UnityAds.FinishState?) {
            viewModel.postEvent(ResourceViewModel.Event.OpenCachedEvent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // UnityAds keeps listeners in a static registry, so this registration is paired with
        // removeListener in onDestroy.
        UnityAds.addListener(unityListener)
        // Inflated without a parent and attached to the window later by setContentView.
        binding = DataBindingUtil.inflate(
            layoutInflater, R.layout.activity_item_detail, null, false)
        binding.vm = viewModel
        binding.lifecycleOwner = this
        setSupportActionBar(binding.tb)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        // An intent without the RESOURCE extra makes this cast throw, so the activity must be
        // started through createIntent.
        viewModel.setResourceItem(intent.getSerializableExtra("RESOURCE") as Resource)
        setContentView(binding.root)
        adsManager.showBanner(this, binding.bannerAdContainer)
        val recyclerView = binding.itemImage
        recyclerView.adapter = imageAdapter
        // Each emission replaces the adapter's whole image list and redraws it, rather than
        // patching individual items.
        val itemListObserver = Observer<Resource> { item ->
            binding.tb.title = item.name
            imageAdapter.imageUrls.clear()
            imageAdapter.imageUrls.addAll(item.images)
            imageAdapter.notifyDataSetChanged()
        }
        viewModel.resource.observe(this,  itemListObserver)
        binding.btnDownload.setOnClickListener {
            Dexter.withContext(this)
                .withPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .withListener(object: PermissionListener {
                    // Continues straight to the system dialog without showing a rationale first.
                    override fun onPermissionRationaleShouldBeShown(request: PermissionRequest, token: PermissionToken) {
                        token.continuePermissionRequest()
                    }
                    override fun onPermissionGranted(response: PermissionGrantedResponse) {
                        // The callback only covers the case where no interstitial was shown. When
                        // a backup one is shown, startAppListener or unityListener posts the event.
                        adsManager.showInterstitial(this@DetailActivity, supportFragmentManager,
                            startAppListener, true) { shown ->
                            if (!shown) {
                                viewModel.postEvent(ResourceViewModel.Event.OpenCachedEvent)
                            }
                        }
                    }
                    override fun onPermissionDenied(response: PermissionDeniedResponse) {
                        showToast(getString(R.string.need_storage_permission))
                    }
                }).check()
        }
        // Each state is unwrapped through getEventIfNotHandled; a null result falls to the empty
        // branch and nothing happens.
        viewModel.state.observe(this,  {
            when (val st = it?.getEventIfNotHandled()) {
                is ResourceViewModel.State.OpenCachedResource -> {
                    viewModel.startFileDownload(st.resource)
                }
                is ResourceViewModel.State.DownloadState -> {
                    // Remembered so downloadReceiver can tell this download's completion apart
                    // from any other system download.
                    downloadId = st.downloadId
                    showToast(getString(R.string.download_started))
                }
                null -> {}
            }
        })
        val resourceObserver = Observer<Resource> { resource ->
            binding.btnOpen.setOnClickListener {
                viewModel.openResource(resource, this@DetailActivity)
            }
            // Files whose extension is in addonExtensions get an install label; anything else
            // offers to open the download directory.
            binding.btnOpen.text = if (resource.getFileExtension() in addonExtensions)
                getString(R.string.install) else getString(R.string.open_download_dir)
        }
        viewModel.resource.observe(this, resourceObserver)

        viewModel.resourceProperties.observe(this) {
            // The download button stays visible unless downloaded is exactly true; a null
            // properties object counts as not downloaded.
            binding.btnDownload.visibility = (it?.downloaded != true).asVisibility()
            binding.btnOpen.visibility = it?.downloaded.asVisibility()
        }

        // Receives every download-complete broadcast in the system; filtering by id happens inside
        // the receiver.
        registerReceiver(downloadReceiver, IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE))
    }

    /**
     * Null until a DownloadState arrives, so every completion broadcast before that is ignored.
     */
    private var downloadId: Long? = null

    private val downloadReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            // A missing intent or extra becomes -1, which fails the check below. For example, a
            // broadcast for id 42 while downloadId is 17 is ignored.
            val id = intent?.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1L) ?: -1L
            if (id > -1L && id == downloadId) {
                Toast.makeText(this@DetailActivity, getString(R.string.download_complete),
                    Toast.LENGTH_SHORT).show()
                viewModel.postEvent(ResourceViewModel.Event.MarkDownloadedEvent)
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.detail_menu, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Paired with registerReceiver in onCreate.
        unregisterReceiver(downloadReceiver)
        UnityAds.removeListener(unityListener)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> onBackPressed()
            R.id.menu_share -> {
                // Throws if the view model holds no resource value when share is tapped.
                val resource = viewModel.resource.value!!
                // Arguments fill the placeholder string in the order category, name, app name,
                // store link, so the string resource must use that order.
                val shareText = String.format(getString(R.string.share_text_placeholder),
                    resource.category, resource.name, getString(R.string.app_name),
                    "https://play.google.com/store/apps/details?id=${this.packageName}")
                val sendIntent: Intent = Intent().apply {
                    action = Intent.ACTION_SEND
                    putExtra(Intent.EXTRA_TEXT, shareText)
                    type = "text/plain"
                }
                // A null title leaves the chooser with the system default heading.
                val shareIntent = Intent.createChooser(sendIntent, null)
                startActivity(shareIntent)
            }
            else -> { }
        }
        // Returns true for every item, including unmatched ids, so the superclass never handles
        // any menu selection.
        return true
    }
}
