/*
 * Binds one resource to a row: sets the data-binding variable, the chip's text and visibility, and
 * a new click listener carrying this dto, so clicks report the current item after recycling.
 */
package com.callelix.aot.view.adapter.viewholder

import androidx.recyclerview.widget.RecyclerView
import com.callelix.aot.api.BaseUrlWrapper
import com.callelix.aot.databinding.LayoutItemBinding
import com.callelix.aot.model.RawResourceDto
import com.callelix.aot.util.asVisibility

class ItemViewHolder(
    val binding: LayoutItemBinding,
    val baseUrlWrapper: BaseUrlWrapper
) : RecyclerView.ViewHolder(binding.root) {

    fun bindItem(dto: RawResourceDto, callback: (RawResourceDto) -> Unit, chipVisible: Boolean) {
        binding.setResource(dto)
        binding.chip.text = dto.category
        binding.chip.visibility = chipVisible.asVisibility()
        binding.root.setOnClickListener(BindItemClickListener(callback, dto))
        // Applies the pending binding now rather than on the next frame, so a recycled row shows
        // the new dto at once.
        binding.executePendingBindings()
    }
}
