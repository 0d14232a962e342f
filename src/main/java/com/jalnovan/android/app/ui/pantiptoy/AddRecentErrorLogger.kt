/*
 * Turns an error from the grid's insert-and-reload chain into a debug log line.
 */
package com.jalnovan.android.app.ui.pantiptoy

import io.reactivex.functions.Consumer

object AddRecentErrorLogger : Consumer<Throwable> {
    override fun accept(error: Throwable) {
        debug.log.DebugLog.log("addRecent() called with: error = [$error]")
    }
}
