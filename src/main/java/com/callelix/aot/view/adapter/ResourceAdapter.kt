/*
 * Shows a paged list of UiModel rows in a RecyclerView, where each row is a resource, a native ad
 * or an empty-list message. PagingData arrives through the base adapter. getItemViewType turns
 * each row into an integer type, onCreateViewHolder builds the holder for that type, and
 * onBindViewHolder casts back to it, so those three mappings must stay in step. Resource clicks go
 * out through onItemClickCallback, and setupWithRecyclerView wires the adapter, a vertical layout
 * and a decoration into a given list.
 */
package com.callelix.aot.view.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import com.callelix.aot.ads.AdsManager
import com.callelix.aot.api.BaseUrlWrapper
import com.callelix.aot.databinding.LayoutEmptyListBinding
import com.callelix.aot.databinding.LayoutItemBinding
import com.callelix.aot.databinding.NativeAdLayoutBinding
import com.callelix.aot.model.RawResourceDto
import com.callelix.aot.view.adapter.viewholder.AdViewHolder
import com.callelix.aot.view.adapter.viewholder.EmptyListViewHolder
import com.callelix.aot.view.adapter.viewholder.ItemViewHolder
import com.callelix.aot.view.adapter.viewholder.ResourceItemDecorator
import com.callelix.aot.view.adapter.viewholder.UiModel

class ResourceAdapter(
    private val adsManager: AdsManager,
    private val baseUrl: BaseUrlWrapper,
    private val onItemClickCallback: (RawResourceDto) -> Unit,
) : PagingDataAdapter<UiModel, ViewHolder>(DIFF_CALLBACK) {

    companion object {
        /**
         * Resources match on id plus unlocked, so flipping unlocked makes DiffUtil treat the row
         * as removed and re-added rather than changed. Any two ad rows match, and empty rows never
         * match.
         */
        val DIFF_CALLBACK = object : DiffUtil.ItemCallback<UiModel>() {
            override fun areItemsTheSame(oldItem: UiModel, newItem: UiModel): Boolean {
                return if (oldItem is UiModel.ResourceModel && newItem is UiModel.ResourceModel) {
                    oldItem.dto.id == newItem.dto.id && oldItem.dto.unlocked == newItem.dto.unlocked
                } else oldItem is UiModel.AdUiModel && newItem is UiModel.AdUiModel
            }

            override fun areContentsTheSame(oldItem: UiModel, newItem: UiModel): Boolean {
                // Same test as areItemsTheSame, so isFromSearch and other dto fields are not
                // compared, and a change only there does not rebind the row.
                return if (oldItem is UiModel.ResourceModel && newItem is UiModel.ResourceModel) {
                    oldItem.dto.id == newItem.dto.id && oldItem.dto.unlocked == newItem.dto.unlocked
                } else oldItem is UiModel.AdUiModel && newItem is UiModel.AdUiModel
            }
        }
    }

    // View types used by onCreateViewHolder: 1 resource item, 2 native ad, 3 empty list
    override fun getItemViewType(position: Int): Int {
        return when (getItem(position)) {
            is UiModel.ResourceModel -> 1
            UiModel.AdUiModel -> 2
            UiModel.EmptyUiModel -> 3
            // A null item is a paging placeholder. It gets the ad type so a holder exists, and
            // onBindViewHolder leaves it unbound.
            null -> 2
        }
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Each cast relies on getItemViewType having picked the matching holder type for the same
        // position.
        when (val item = getItem(position)) {
            is UiModel.ResourceModel -> (holder as ItemViewHolder).bindItem(
                item.dto,
                onItemClickCallback,
                item.isFromSearch
            )
            is UiModel.AdUiModel -> (holder as AdViewHolder).bind()
            UiModel.EmptyUiModel -> (holder as EmptyListViewHolder).bind()
            null -> {}
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            // Views are inflated without attaching to the parent because RecyclerView attaches
            // them itself.
            1 -> ItemViewHolder(
                LayoutItemBinding.inflate(layoutInflater, parent, false),
                baseUrl
            )
            2 -> AdViewHolder(
                adsManager,
                parent.context,
                NativeAdLayoutBinding.inflate(layoutInflater, parent, false)
            )
            3 -> EmptyListViewHolder(
                parent.context,
                LayoutEmptyListBinding.inflate(layoutInflater, parent, false)
            )
            else -> throw IllegalStateException("Unknown View!")
        }
    }

    fun setupWithRecyclerView(rv: RecyclerView) {
        rv.adapter = this
        rv.layoutManager = LinearLayoutManager(rv.context)
        // Each call adds another decoration, so calling this twice on the same list stacks the
        // decorations.
        rv.addItemDecoration(ResourceItemDecorator(24))
    }
}
