/*
 * Header row with a required title; headerId defaults to -1.
 */
package com.jalnovan.android.data.uimodel

data class TitleHeader(
    val title: String,
    val headerId: Long = -1
)
