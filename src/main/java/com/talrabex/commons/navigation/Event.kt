/*
 * Lets an observer act on a LiveData value once, even when that value is delivered again.
 */
package com.talrabex.commons.navigation

/**
 * Wraps a LiveData value that must be handled once, such as a navigation command.
 */
open class Event<out T>(private val content: T) {

    var hasBeenHandled = false
        private set

    /**
     * Returns the content the first time and null afterwards.
     */
    fun getContentIfNotHandled(): T? {
        // Returns null from the second call on, and also on the first call when the wrapped
        // content is itself null.
        return if (hasBeenHandled) {
            null
        } else {
            hasBeenHandled = true
            content
        }
    }
}
