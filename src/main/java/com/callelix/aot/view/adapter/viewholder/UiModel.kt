/*
 * List row kinds: a resource with a from-search flag that defaults to false, an empty placeholder,
 * or an ad.
 */
package com.callelix.aot.view.adapter.viewholder

import com.callelix.aot.model.RawResourceDto

sealed class UiModel {
    data class ResourceModel(
        val dto: RawResourceDto,
        val isFromSearch: Boolean = false
    ) : UiModel()

    object EmptyUiModel : UiModel()
    object AdUiModel : UiModel()
}
