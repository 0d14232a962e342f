package com.jalnovan.androidx.observer

/**
 * A value handed out once: [getContentIfNotHandled] returns it the first time and null after
 * that.
 */
open class Event<out T>(private val content: T) {

    private var hasBeenHandled = false

    fun getContentIfNotHandled(): T? {
        return if (hasBeenHandled) {
            null
        } else {
            hasBeenHandled = true
            content
        }
    }
}
