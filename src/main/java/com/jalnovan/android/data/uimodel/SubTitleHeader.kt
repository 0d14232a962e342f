/*
 * Header row with an optional drawable icon; iconResId reads image, null when none is given.
 */
package com.jalnovan.android.data.uimodel

import androidx.annotation.DrawableRes

data class SubTitleHeader(
    @DrawableRes val image: Int? = null,
    val title: String,
    val headerId: Long = -1
) {
    val iconResId: Int? get() = image
}
