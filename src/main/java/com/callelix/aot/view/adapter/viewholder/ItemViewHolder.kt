package com.callelix.aot.view.adapter.viewholder

import androidx.recyclerview.widget.RecyclerView
import com.callelix.aot.api.BaseUrlWrapper
import com.callelix.aot.databinding.LayoutItemBinding

/**
 * Row holder whose view is the item layout binding's root.
 */
class ItemViewHolder(
    val binding: LayoutItemBinding,
    val baseUrlWrapper: BaseUrlWrapper
) : RecyclerView.ViewHolder(binding.root)
