package com.callelix.aot.api

/**
 * The server's base URL, ending in "/", for building file download links.
 */
data class BaseUrlWrapper(val url: String)
