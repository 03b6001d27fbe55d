/*
 * Runs a search screen whose results arrive from the view model as a plain list, which is wrapped
 * into static PagingData and handed to the shared resource adapter. A click first caches the item
 * in the view model. A locked rewarded item then offers a rewarded ad that unlocks it, and any
 * other item shows an interstitial. Every way an interstitial ends, whether Unity or StartApp
 * closes it, fails, or none is available, posts OpenCachedEvent. The state observer opens
 * DetailActivity when it receives OpenCachedResource. The swipe indicator is switched on by query
 * submission and switched off by result delivery or the adapter's load state.
 */
package com.callelix.aot.view

import android.content.Context
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.paging.LoadState
import androidx.paging.PagingData
import com.callelix.aot.R
import com.callelix.aot.ads.AdsManager
import com.callelix.aot.databinding.ActivitySearchBinding
import com.callelix.aot.model.RawResourceDto
import com.callelix.aot.util.showToast
import com.callelix.aot.util.toResource
import com.callelix.aot.view.adapter.ResourceAdapter
import com.callelix.aot.view.adapter.viewholder.UiModel
import com.callelix.aot.viewmodel.ResourceViewModel
import com.startapp.sdk.adsbase.Ad
import com.startapp.sdk.adsbase.adlisteners.AdDisplayListener
import com.unity3d.ads.IUnityAdsListener
import com.unity3d.ads.UnityAds
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject

class SearchActivity : AppCompatActivity() {

    companion object {
        const val DEFAULT_EVENT_CODE = 0
    }

    private lateinit var binding: ActivitySearchBinding

    private val viewModel: ResourceViewModel by inject()
    private val adsManager: AdsManager by inject()

    /**
     * Both error and finish post OpenCachedEvent, so the cached item opens whether the ad
     * completed, was skipped or failed; ready and start need no action.
     */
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

    /**
     * Passed to showInterstitial; a hidden ad and an ad that never showed both continue to the
     * cached item, while displayed and clicked do nothing.
     */
    private val startAppListener = object : AdDisplayListener {
        override fun adDisplayed(ad: Ad?) {
        }

        override fun adHidden(ad: Ad?) {
            viewModel.postEvent(ResourceViewModel.Event.OpenCachedEvent)
        }

        override fun adNotDisplayed(ad: Ad?) {
            viewModel.postEvent(ResourceViewModel.Event.OpenCachedEvent)
        }

        override fun adClicked(ad: Ad?) {
        }

    }

    /**
     * Lazy so the injected view model and ads manager exist before construction; the click handler
     * also calls resourceAdapter.refresh() on itself, which runs only after initialisation.
     */
    private val resourceAdapter: ResourceAdapter by lazy {
        ResourceAdapter(adsManager, viewModel.baseUrlWrapper) { dto: RawResourceDto ->
            viewModel.logItemClick()
            // The clicked item is cached first so that the OpenCachedEvent that follows, whether
            // from an ad closing, failing or being unavailable, opens this same resource.
            viewModel.postEvent(ResourceViewModel.Event.CacheResource(dto.toResource()))
            // Only rewarded items not yet unlocked ask for an ad: rewarded=true, unlocked=false
            // shows the dialog, while rewarded=true, unlocked=true goes straight to the
            // interstitial path.
            if (dto.rewarded && !dto.unlocked) {
                val builder = AlertDialog.Builder(this)
                builder.apply {
                    setCancelable(true)
                    setTitle(String.format(getString(R.string.item_is_locked), dto.name))
                    setMessage(getString(R.string.please_watch))
                    setPositiveButton(getString(R.string.watch)) { dialog, _ ->
                        adsManager.showRewarded(this@SearchActivity, supportFragmentManager) { success, failed ->
                            if (success) {
                                showToast(
                                    String.format(
                                        getString(R.string.item_is_unlocked),
                                        dto.name
                                    )
                                )
                                // The unlock is stored before the adapter refreshes, so the
                                // refreshed rows can reflect it. The detail screen is then opened
                                // directly rather than through OpenCachedEvent.
                                viewModel.setItemUnlocked(dto)
                                resourceAdapter.refresh()
                                startActivity(DetailActivity.createIntent(this@SearchActivity, dto.toResource()))
                            } else if (failed) {
                                // When success and failed are both false, no message is shown and
                                // nothing opens.
                                showToast(getString(R.string.something_happened))
                            }
                        }
                    }
                }
                val dialog = builder.create()
                dialog.show()
            } else {
                // The callback reports whether an interstitial could be shown; when it could not,
                // the cached item is opened at once so the click still leads somewhere.
                adsManager.showInterstitial(
                    this,
                    supportFragmentManager,
                    startAppListener
                ) { availability ->
                    if (!availability) {
                        viewModel.postEvent(ResourceViewModel.Event.OpenCachedEvent)
                    }
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySearchBinding.inflate(layoutInflater)
        setContentView(binding.root)
        adsManager.showBanner(this, binding.frameBanner)

        // Setup the toolbar.
        setSupportActionBar(binding.searchTb)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // The listener is added on every creation of this activity and removed in onDestroy.
        UnityAds.addListener(unityListener)

        // Setup the RecyclerView.
        resourceAdapter.setupWithRecyclerView(binding.rvItem)
        // Static results don't refresh, so a pull runs the current query again.
        binding.swrItem.setOnRefreshListener {
            // Resubmits the query held by the view model, not the text currently in the field.
            viewModel.postEvent(ResourceViewModel.Event.SubmitSearchQuery(viewModel.searchQuery))
        }

        // Each result is wrapped with the flag true; an empty list becomes a single EmptyUiModel
        // row, so 0 results give [EmptyUiModel] and 3 results give three ResourceModels.
        viewModel.results.observe(this) { results ->
            val uiMapped = results.map { dto ->
                UiModel.ResourceModel(dto, true)
            }

            val items = uiMapped.toMutableList<UiModel>()

            if (items.isEmpty()) {
                items.add(UiModel.EmptyUiModel)
            }

            lifecycleScope.launch {
                // submitData is called inside a coroutine because it suspends; PagingData.from
                // builds a fixed list with no further loading.
                resourceAdapter.submitData(PagingData.from(items))
            }

            // Stops the indicator started by a pull or by submitSearchQuery, even though
            // submission runs in a separate coroutine.
            binding.swrItem.isRefreshing = false
        }

        // Keeps the swipe indicator in step with the adapter's own refresh.
        lifecycleScope.launchWhenCreated {
            resourceAdapter.loadStateFlow.collectLatest { loadStates ->
                binding.swrItem.isRefreshing = loadStates.refresh is LoadState.Loading
            }
        }

        // Setup search query handling.
        binding.btnSearch.setOnClickListener { submitSearchQuery() }
        binding.etSearch.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                submitSearchQuery()
            }
            // Returning true consumes every editor action, not only search.
            true
        }

        // Observe user clicks on items.
        viewModel.state.observe(this) { state ->
            when (state) {
                null -> {
                }
                else -> {
                    // Null content is skipped, and among the content types only OpenCachedResource
                    // is acted on here.
                    when (val content = state.getEventIfNotHandled()) {
                        null -> {
                        }
                        else -> {
                            when (content) {
                                is ResourceViewModel.State.OpenCachedResource -> {
                                    startActivity(
                                        DetailActivity.createIntent(
                                            this,
                                            content.resource
                                        )
                                    )
                                }
                                else -> {}
                            }
                        }
                    }
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removes the listener added in onCreate, so Unity callbacks no longer post events through
        // this activity.
        UnityAds.removeListener(unityListener)
    }

    /**
     * Reports every menu item as handled but acts only on the toolbar's up arrow.
     */
    override fun onOptionsItemSelected(item: MenuItem) = true.also {
        if (item.itemId == android.R.id.home) {
            onBackPressed()
        }
    }

    private fun submitSearchQuery() {
        // Blank input is dropped, and input equal to the current searchQuery does nothing: typing
        // "cat" while "cat" is already the query neither searches nor shows the indicator, so
        // rerunning the same query is left to pull-to-refresh.
        binding.etSearch.text
                .toString()
                .let {
                    when {
                        it.isNullOrBlank() -> null
                        else -> it
                    }
                }?.let {
                    when (it) {
                        viewModel.searchQuery -> Unit
                        else -> {
                            viewModel.postEvent(ResourceViewModel.Event.SubmitSearchQuery(it))
                            binding.swrItem.isRefreshing = true
                            getSystemService(Context.INPUT_METHOD_SERVICE).let { service ->
                                ((service as InputMethodManager).also {
                                    // When nothing has focus, a new View is created only to supply
                                    // a window token.
                                    it.hideSoftInputFromWindow(
                                        (currentFocus
                                            ?: View(this)).windowToken,
                                        0
                                    )
                                })
                            }
                        }
                    }
                }
    }
}
