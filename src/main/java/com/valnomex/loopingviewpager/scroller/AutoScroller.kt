/*
 * Ties a delayed post of a runnable to a lifecycle. On resume it reposts autoScrollRunnable after
 * scrollInterval milliseconds if autoScroll is set, and on pause it cancels it. Cancelling is
 * skipped while the handler or runnable is uninitialized, so a pause before setup does nothing.
 */
package com.valnomex.loopingviewpager.scroller

import android.os.Handler
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent

class AutoScroller : LifecycleObserver {
    private var autoScroll: Boolean = false

    private lateinit var autoScrollHandler: Handler
    private lateinit var autoScrollRunnable: Runnable
    private var scrollInterval: Long = 0

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    private fun onResume() {
        resumeAutoScrollWhenNeeded()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    private fun onPause() {
        removeAutoScrollCallback()
    }

    private fun resumeAutoScrollWhenNeeded() {
        if (autoScroll) {
            startDelayAutoScroll()
        }
    }

    private fun startDelayAutoScroll() {
        // Removing first keeps a repeated resume from queuing a second copy of the runnable.
        removeAutoScrollCallback()
        autoScrollHandler.postDelayed(autoScrollRunnable, scrollInterval)
    }

    private fun removeAutoScrollCallback() {
        if (!::autoScrollHandler.isInitialized || !::autoScrollRunnable.isInitialized) return
        autoScrollHandler.removeCallbacks(autoScrollRunnable)
    }
}
