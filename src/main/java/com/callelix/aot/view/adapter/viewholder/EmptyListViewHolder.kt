/*
 * Placeholder row for an empty list; each bind looks up the Lottie view by id in the row and
 * starts its animation.
 */
package com.callelix.aot.view.adapter.viewholder

import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieAnimationView
import com.callelix.aot.R
import com.callelix.aot.databinding.LayoutEmptyListBinding

class EmptyListViewHolder(
    val context: Context,
    binding: LayoutEmptyListBinding
) : RecyclerView.ViewHolder(binding.root) {

    fun bind() {
        itemView.findViewById<LottieAnimationView>(R.id.empty_animation).playAnimation()
    }
}
