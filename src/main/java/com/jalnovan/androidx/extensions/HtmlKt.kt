package com.jalnovan.androidx.extensions

import android.text.Html
import android.text.Spanned
import androidx.core.text.HtmlCompat

inline fun String.parseAsHtml(
    flags: Int = 0,
    imageGetter: Html.ImageGetter? = null,
    tagHandler: Html.TagHandler? = null
): Spanned? {
    // Flags 0 is HtmlCompat.FROM_HTML_MODE_LEGACY.
    return HtmlCompat.fromHtml(this, flags, imageGetter, tagHandler)
}

/**
 * This string's HTML as styled text, in the legacy mode (blocks separated by blank lines).
 */
fun String.toHtml(): Spanned = HtmlCompat.fromHtml(this, HtmlCompat.FROM_HTML_MODE_LEGACY)
