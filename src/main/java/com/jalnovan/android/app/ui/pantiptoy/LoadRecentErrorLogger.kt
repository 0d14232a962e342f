/*
 * Turns a failed recents read from loadRecentList into a debug log line.
 */
package com.jalnovan.android.app.ui.pantiptoy

import io.reactivex.functions.Consumer

object LoadRecentErrorLogger : Consumer<Throwable> {
    override fun accept(error: Throwable) {
        debug.log.DebugLog.log("addRecent() called with: error = [$error]")
    }
}
