/*
 * Defines the add-ons tab: the shared tab fragment, fed the Addons resource type.
 */
package com.callelix.aot.view.tabs

import com.callelix.aot.model.ResourceType

class AddonFragment : BaseTabFragment() {
    override fun getResourceType() = ResourceType.Addons
}
