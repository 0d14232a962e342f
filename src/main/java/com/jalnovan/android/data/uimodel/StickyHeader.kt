/*
 * Header row whose title may be null; headerId defaults to -1.
 */
package com.jalnovan.android.data.uimodel

data class StickyHeader(
    val headerId: Long = -1,
    val title: String?
)
