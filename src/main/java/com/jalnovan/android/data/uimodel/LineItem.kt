package com.jalnovan.android.data.uimodel

/** A divider line between boxes. */
object LineItem
