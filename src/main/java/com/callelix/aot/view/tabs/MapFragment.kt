/*
 * Defines the maps tab: the shared tab fragment, fed the Maps resource type.
 */
package com.callelix.aot.view.tabs

import com.callelix.aot.model.ResourceType

class MapFragment : BaseTabFragment() {
    override fun getResourceType() = ResourceType.Maps
}
