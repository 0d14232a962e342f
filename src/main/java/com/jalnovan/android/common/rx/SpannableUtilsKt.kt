/*
 * Turns a drawable into a one-character SpannableString that shows the image as a square the size
 * of the line height, wrapped in a CenterImageSpan.
 */
package com.jalnovan.android.common.rx

import android.graphics.drawable.Drawable
import android.text.Spannable
import android.text.SpannableString
import com.jalnovan.androidx.text.span.CenterImageSpan

/**
 * A null drawable yields an empty string with no span.
 */
fun Drawable?.toCenterSpannable(lineHeight: Int): SpannableString = this?.run {
    // Sets the drawable's own bounds, so a lineHeight of 48 gives bounds 0, 0, 48, 48.
    setBounds(0, 0, lineHeight, lineHeight)
    SpannableString(" ").apply {
        setSpan(
            CenterImageSpan(this@run, lineHeight),
            0,
            1,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
    }
} ?: SpannableString("")
