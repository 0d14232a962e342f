/*
 * Parceler bean base class for list rows, carrying the itemType that chooses each row's view.
 */
package com.jalnovan.android.app.ui.newtopic.select.viewmodel

import org.parceler.Parcel
import org.parceler.ParcelConstructor

@Parcel(value = Parcel.Serialization.BEAN)
open class BaseItem @ParcelConstructor constructor(
        val itemType: Int
)
