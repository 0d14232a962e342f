package com.jalnovan.androidx.text

import android.graphics.drawable.Drawable
import android.graphics.drawable.LevelListDrawable
import android.text.Html
import android.text.Spanned
import android.widget.TextView
import androidx.core.text.HtmlCompat
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

/**
 * HTML to styled text, in the legacy mode.
 */
object HtmlUtils {

    /**
     * [source] as styled text; null for null. Images are left out.
     */
    @JvmStatic
    fun fromHtml(source: String?): Spanned? {
        return source?.let { HtmlCompat.fromHtml(it, HtmlCompat.FROM_HTML_MODE_LEGACY) }
    }

    /**
     * [source] as styled text for [textView]; null for null. Each image is loaded into the text as
     * it arrives, scaled down to the view's width when wider.
     */
    @JvmStatic
    fun fromHtml(source: String?, textView: TextView): Spanned? {
        return source?.let {
            HtmlCompat.fromHtml(it, HtmlCompat.FROM_HTML_MODE_LEGACY, ViewImageGetter(textView), null)
        }
    }

    private class ViewImageGetter(private val textView: TextView) : Html.ImageGetter {

        override fun getDrawable(source: String?): Drawable {
            // An empty holder takes the image's place until it has loaded.
            val holder = LevelListDrawable()
            holder.setBounds(0, 0, 0, 0)
            if (source.isNullOrEmpty()) return holder
            Glide.with(textView).load(source).into(object : CustomTarget<Drawable>() {
                override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                    val maxWidth = textView.width - textView.paddingLeft - textView.paddingRight
                    var width = resource.intrinsicWidth
                    var height = resource.intrinsicHeight
                    if (maxWidth in 1 until width) {
                        height = height * maxWidth / width
                        width = maxWidth
                    }
                    resource.setBounds(0, 0, width, height)
                    holder.addLevel(0, 0, resource)
                    holder.setBounds(0, 0, width, height)
                    holder.level = 0
                    // Setting the same text again lays it out with the image's new size.
                    textView.text = textView.text
                }

                override fun onLoadCleared(placeholder: Drawable?) {}
            })
            return holder
        }
    }
}
