/*
 * Turns a failed single-toy insert from the tap path into a debug log line.
 */
package com.jalnovan.android.app.ui.pantiptoy

import io.reactivex.functions.Consumer

object SaveRecentErrorLogger : Consumer<Throwable> {
    override fun accept(error: Throwable) {
        debug.log.DebugLog.log("addRecent() called with: error = [$error]")
    }
}
