/*
 * Defines the textures tab: the shared tab fragment, fed the Textures resource type.
 */
package com.callelix.aot.view.tabs

import com.callelix.aot.model.ResourceType

class TextureFragment : BaseTabFragment() {
    override fun getResourceType() = ResourceType.Textures
}
