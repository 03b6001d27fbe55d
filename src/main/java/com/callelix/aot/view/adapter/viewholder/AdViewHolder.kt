/*
 * Row that loads a native ad each time it is bound: it inflates the ad layout, builds an AdLoader
 * for the ad model's native unit with a loaded-listener holding both bindings, and starts one
 * asynchronous request.
 */
package com.callelix.aot.view.adapter.viewholder

import android.content.Context
import android.view.LayoutInflater
import androidx.recyclerview.widget.RecyclerView
import com.callelix.aot.ads.AdsManager
import com.callelix.aot.ads.NativeAdListener
import com.callelix.aot.ads.NativeAdLoadedListener
import com.callelix.aot.databinding.AdUnifiedBinding
import com.callelix.aot.databinding.NativeAdLayoutBinding
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest

class AdViewHolder(
    val adsManager: AdsManager,
    val context: Context,
    val binding: NativeAdLayoutBinding
) : RecyclerView.ViewHolder(binding.root) {

    /**
     * Requests a native ad from the AdMob native unit; the listener puts it into this row.
     */
    fun bind() {
        // Inflated with attachToRoot false, so the ad layout is not added to the row here.
        val adUnifiedBinding = AdUnifiedBinding.inflate(LayoutInflater.from(context), binding.root, false)
        AdLoader.Builder(context, adsManager.adModel?.nativeUnitId)
            .forUnifiedNativeAd(NativeAdLoadedListener(adsManager, binding, adUnifiedBinding, null))
            .withAdListener(NativeAdListener())
            .build()
            .loadAd(AdRequest.Builder().build())
    }
}
