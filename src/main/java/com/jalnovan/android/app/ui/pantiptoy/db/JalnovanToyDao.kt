package com.jalnovan.android.app.ui.pantiptoy.db

import com.jalnovan.android.app.ui.pantiptoy.model.JalnovanToyItemData

interface JalnovanToyDao {

    /** Saves a toy; a toy already saved under the same code is replaced. */
    fun insert(toy: JalnovanToyItemData)

    fun deleteAll()

    /** The recently used toys, newest first. */
    fun getAll(): List<JalnovanToyItemData>
}
