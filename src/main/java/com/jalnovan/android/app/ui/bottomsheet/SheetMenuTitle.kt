package com.jalnovan.android.app.ui.bottomsheet

/** The heading of a bottom sheet. */
data class SheetMenuTitle(val text: String?)
