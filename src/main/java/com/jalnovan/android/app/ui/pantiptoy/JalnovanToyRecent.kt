package com.jalnovan.android.app.ui.pantiptoy

import com.jalnovan.android.app.ui.pantiptoy.model.JalnovanToyItemData

/**
 * Implemented by the popup, which records the item in its recent grid.
 */
interface JalnovanToyRecent {
    fun addRecent(item: JalnovanToyItemData, group: String?)
}
