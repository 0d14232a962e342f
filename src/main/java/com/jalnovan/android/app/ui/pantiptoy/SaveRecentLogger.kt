/*
 * Logs whatever the tap path's insert returns; it is typed Any because that value is only printed.
 */
package com.jalnovan.android.app.ui.pantiptoy

import io.reactivex.functions.Consumer

object SaveRecentLogger : Consumer<Any> {
    override fun accept(items: Any) {
        debug.log.DebugLog.log("addRecent() called with: items = [$items]")
    }
}
