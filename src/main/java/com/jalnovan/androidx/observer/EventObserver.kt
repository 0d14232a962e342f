package com.jalnovan.androidx.observer

import androidx.lifecycle.Observer

/**
 * An [Observer] for [Event]s, simplifying the pattern of checking if the
 * [Event]'s content has already been handled.
 *
 * [onEventUnhandledContent] is *only* called if the [Event]'s contents has not been handled.
 *
 * @param onEventUnhandledContent call back for when this content not handled.
 */
class EventObserver<T>(private val onEventUnhandledContent: (T) -> Unit) : Observer<Event<T>> {
  override fun onChanged(event: Event<T>?) {
    // A null event, or null from getContentIfNotHandled(), skips the callback entirely.
    event?.getContentIfNotHandled()?.let(onEventUnhandledContent)
  }
}
