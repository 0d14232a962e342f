package com.jalnovan.android.data.uimodel

/**
 * "See all" at the end of a suggestion box: opens the list of the given type and name.
 */
data class SuggestViewAllItem(
    val headerId: Long = -1,
    val type: String,
    val name: String,
    val category: String,
    val action: String,
    val label: String
)
