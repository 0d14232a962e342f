package com.jalnovan.android.app.ui.bottomsheet

import kotlinx.android.parcel.Parcelize

/** A heading inside a bottom sheet's list, above a group of choices. */
@Parcelize
data class SheetMenuSubtitle(val text: String?) : SheetMenuItem
