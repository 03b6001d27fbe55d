/*
 * Defines the skins tab: the shared tab fragment, fed the Skins resource type.
 */
package com.callelix.aot.view.tabs

import com.callelix.aot.model.ResourceType

class SkinFragment : BaseTabFragment() {
    override fun getResourceType() = ResourceType.Skins
}
