package com.jalnovan.android.app.ui.bottomsheet

/** The cancel button at the end of a cancellable bottom sheet; a tap only closes the sheet. */
class SheetMenuButton
