/*
 * Callback the adapter uses to report a tapped row and its position.
 */
package com.jalnovan.android.app.ui.bottomsheet

interface BottomSheetItemListener {
    fun onSheetClicked(item: Any?, position: Int)
}
