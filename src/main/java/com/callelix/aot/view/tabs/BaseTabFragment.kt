/*
 * Shows a paged list of resources in a tab, where the subclass picks the resource type. A Pager
 * backed by the local DAO and a remote mediator feeds a ResourceAdapter, which puts ad rows
 * between the resources. Tapping a row caches that resource in the shared view model. The tap then
 * either offers a rewarded ad to unlock the item or shows an interstitial. Ad listeners and
 * callbacks post OpenCachedEvent, and the state observer opens DetailActivity when the view model
 * reports OpenCachedResource.
 */
package com.callelix.aot.view.tabs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.paging.LoadState
import androidx.paging.Pager
import androidx.paging.TerminalSeparatorType
import androidx.paging.insertSeparators
import androidx.paging.map
import com.callelix.aot.R
import com.callelix.aot.ads.AdsManager
import com.callelix.aot.databinding.FragmentItemTabBinding
import com.callelix.aot.model.ResourceType
import com.callelix.aot.repository.ResourceRemoteMediator
import com.callelix.aot.util.asVisibility
import com.callelix.aot.util.showToast
import com.callelix.aot.util.toResource
import com.callelix.aot.view.DetailActivity
import com.callelix.aot.view.adapter.ResourceAdapter
import com.callelix.aot.view.adapter.viewholder.UiModel
import com.callelix.aot.viewmodel.ResourceViewModel
import com.startapp.sdk.adsbase.Ad
import com.startapp.sdk.adsbase.adlisteners.AdDisplayListener
import com.unity3d.ads.IUnityAdsListener
import com.unity3d.ads.UnityAds
import kotlinx.coroutines.flow.collectLatest
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import java.util.Locale

abstract class BaseTabFragment : Fragment() {

    /**
     * Set in onCreateView; reading it before then throws UninitializedPropertyAccessException.
     */
    lateinit var binding: FragmentItemTabBinding

    private val viewModel: ResourceViewModel by sharedViewModel()
    private val adsManager: AdsManager by inject()

    /**
     * A finished Unity ad, in any finish state, or a Unity ad error both post OpenCachedEvent, so
     * the cached item still opens; start and ready are ignored.
     */
    private val unityListener = object : IUnityAdsListener {
        override fun onUnityAdsStart(placementId: String) {

        }

        override fun onUnityAdsFinish(placementId: String, state: UnityAds.FinishState) {
            viewModel.postEvent(ResourceViewModel.Event.OpenCachedEvent)
        }

        override fun onUnityAdsError(error: UnityAds.UnityAdsError, message: String) {
            viewModel.postEvent(ResourceViewModel.Event.OpenCachedEvent)
        }

        override fun onUnityAdsReady(placementId: String) {

        }

    }

    /**
     * Passed to showInterstitial; both a hidden ad and an ad that was not displayed post
     * OpenCachedEvent, so the tapped item opens either way.
     */
    private val startAppListener = object : AdDisplayListener {
        override fun adHidden(ad: Ad?) {
            viewModel.postEvent(ResourceViewModel.Event.OpenCachedEvent)
        }

        override fun adClicked(ad: Ad?) {
        }

        override fun adDisplayed(ad: Ad?) {
        }

        override fun adNotDisplayed(ad: Ad?) {
            viewModel.postEvent(ResourceViewModel.Event.OpenCachedEvent)
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Hands the repository's ad data to AdsManager in a coroutine bound to the fragment's
        // lifecycle.
        lifecycleScope.launchWhenCreated {
            adsManager.setupAdModels(viewModel.dataRepository.getAds())
        }
    }

    /**
     * Built lazily on first use, from onViewCreated. The click lambda caches the tapped item
     * before any ad, so a later OpenCachedEvent refers to that item.
     */
    private val resourceAdapter: ResourceAdapter by lazy {
        ResourceAdapter(adsManager, viewModel.baseUrlWrapper) {
            viewModel.logItemClick()
            viewModel.postEvent(ResourceViewModel.Event.CacheResource(it.toResource()))
            // A locked rewarded item asks for a rewarded ad. On success the item is marked
            // unlocked, the list refreshes, and its detail opens directly rather than through the
            // cached event. On failure a toast shows, and if neither flag is set nothing happens.
            if (it.rewarded && !it.unlocked) {
                val builder: AlertDialog.Builder = AlertDialog.Builder(requireContext())
                builder.setCancelable(true)
                builder.setTitle(getString(R.string.item_is_locked).format(it.name))
                builder.setMessage(getString(R.string.please_watch))
                builder.setPositiveButton(getString(R.string.watch)) { _, _ ->
                    adsManager.showRewarded(requireActivity(), childFragmentManager) { success, failed ->
                        if (success) {
                            showToast(getString(R.string.item_is_unlocked).format(it.name))
                            viewModel.setItemUnlocked(it)
                            resourceAdapter.refresh()
                            startActivity(DetailActivity.createIntent(requireContext(), it.toResource()))
                        } else if (failed) {
                            showToast(getString(R.string.something_happened))
                        }
                    }
                }
                val alert: AlertDialog = builder.create()
                alert.show()
            } else {
                // For all other items an interstitial is shown. A false result in the callback
                // opens the cached item at once; otherwise opening waits for an ad listener to
                // post the event.
                adsManager.showInterstitial(requireActivity(), childFragmentManager, startAppListener) {
                    if (!it) viewModel.postEvent(ResourceViewModel.Event.OpenCachedEvent)
                }
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentItemTabBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Pairs with addListener in onViewCreated, so a recreated view does not leave two
        // listeners posting the same event.
        UnityAds.removeListener(unityListener)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Registered each time the view is created and removed with the view.
        UnityAds.addListener(unityListener)

        resourceAdapter.setupWithRecyclerView(binding.rvItem)
        binding.swrItem.setOnRefreshListener {
            resourceAdapter.refresh()
        }

        lifecycleScope.launchWhenCreated {
            val resourceType = getResourceType()
            val repo = viewModel.dataRepository
            // The lowercased enum name of the tab's type is the key passed to the mediator, so
            // each tab fetches and stores its own type.
            val remoteMediator = ResourceRemoteMediator(
                repo.resourceDao,
                repo.api,
                repo.resourcePagePref,
                resourceType.name.lowercase(Locale.getDefault())
            )
            Pager(
                config = viewModel.pagingConfig,
                remoteMediator = remoteMediator,
                pagingSourceFactory = viewModel.createPagingSourceFactory(resourceType)
            ).flow.collect { pagingData ->
                // Each generation is presented until it ends; collectLatest would cancel a diff in
                // flight, and the list would keep the rows it had before an unlock.
                var count = 0
                // count restarts with each generation. It rises once for every pair that has a
                // resource before it, including the pair that ends the list. With ten resources,
                // ads land after the fourth and the eighth.
                resourceAdapter.submitData(
                    pagingData
                        .map { dto -> UiModel.ResourceModel(dto) }
                        // an ad item goes in after every fourth resource
                        .insertSeparators(TerminalSeparatorType.FULLY_COMPLETE) { before, _ ->
                            if (before != null && ++count % 4 == 0) UiModel.AdUiModel else null
                        }
                )
            }
        }


        lifecycleScope.launchWhenCreated {
            // The swipe spinner follows refresh loads and the bottom progress bar follows append
            // loads.
            resourceAdapter.loadStateFlow.collectLatest {
                binding.swrItem.isRefreshing = it.refresh is LoadState.Loading
                binding.pbAppend.visibility = (it.append is LoadState.Loading).asVisibility()
            }
        }

        // getEventIfNotHandled returns each state once, so a state already handled does not reopen
        // DetailActivity when the observer is attached again.
        viewModel.state.observe(this, Observer { wrapper ->
            wrapper?.getEventIfNotHandled()?.let { state ->
                when (state) {
                    is ResourceViewModel.State.DownloadState -> {

                    }
                    is ResourceViewModel.State.OpenCachedResource -> {
                        startActivity(DetailActivity.createIntent(requireContext(), state.resource))
                    }
                }
            }
        })

    }

    /**
     * Read once in onViewCreated to build the mediator and the paging source for this tab.
     */
    abstract fun getResourceType(): ResourceType
}
