/*
 * A single shared callback that accepts any value, null included, and ignores it.
 */
package com.jalnovan.android.app.new_code.ui.tag.forum

internal object NoOpCallback : ((Any?) -> Unit) {
    override fun invoke(it: Any?) {
        // no operation
    }

}
