package com.callelix.aot.model

/**
 * Ad networks; the server names them by these names in the ad config and the ad rule.
 */
enum class AdType {
    /**
     * The constant names must match the server's strings exactly. Renaming one breaks lookup by
     * name.
     */
    AdMob, Fan, Unity, StartApp
}
