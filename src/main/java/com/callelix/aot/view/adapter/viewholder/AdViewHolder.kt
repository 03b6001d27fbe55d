package com.callelix.aot.view.adapter.viewholder

import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import com.callelix.aot.ads.AdsManager
import com.callelix.aot.databinding.NativeAdLayoutBinding

/**
 * Row holder for an ad item; its view is the binding's root.
 */
class AdViewHolder(
    val adsManager: AdsManager,
    val context: Context,
    val binding: NativeAdLayoutBinding
) : RecyclerView.ViewHolder(binding.root)
