package com.callelix.aot.model

/**
 * One value per tab; the name is the stored category, and lower-cased it is the API category.
 */
enum class ResourceType {
    /**
     * Renaming a constant changes both the stored and the requested category, e.g. Maps gives
     * "maps".
     */
    Maps, Skins, Addons, Textures
}
