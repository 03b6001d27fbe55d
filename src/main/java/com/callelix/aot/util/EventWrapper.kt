package com.callelix.aot.util

/**
 * Wrapper for data that represents an event.
 */
open class EventWrapper<out T>(private val content: T) {

    var handled = false
        private set // Allow external read but not write

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is EventWrapper<*>) return false

        // Two wrappers are equal only when content and handled state both match, so consuming one
        // changes equality.
        if (content != other.content) return false
        if (handled != other.handled) return false

        return true
    }

    /**
     * Returns the content and prevents its use again.
     */
    fun getEventIfNotHandled(): T? {
        return if (handled) {
            null
        } else {
            // Marked handled before returning, so only the first caller receives the content.
            handled = true
            content
        }
    }


}
