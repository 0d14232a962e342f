/*
 * Binding adapter that shows a name followed by badge images, each sized to the TextView's text
 * height. For every recognised badge key it appends a space and an object replacement character
 * carrying a CenterImageSpan (imported as DrawableSpan); unknown keys are skipped. A null name
 * starts from empty text, and null badges leave just the name.
 */
package com.jalnovan.android.app.ui.member.profile.adapter

import android.content.Context
import android.graphics.drawable.Drawable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.databinding.BindingAdapter
import com.jalnovan.android.Jalnovan.com.R
import com.jalnovan.androidx.text.span.CenterImageSpan as DrawableSpan

object ProfileViewDataBindingAdapters {

    @JvmStatic
    @BindingAdapter("app:authorName", "app:authorBadges")
    fun setAuthorName(view: TextView, name: String?, badges:List<String>?) {

        // textSize is in pixels, so 42px text gives each badge a 42x42 square.
        val textSize = view.textSize.toInt()
        val stringWithImages = SpannableStringBuilder(name.orEmpty())

        val context = view.context
        badges?.forEach { badge ->
            getBadgeDrawable(context, badge)?.let {
                it.setBounds(0, 0, textSize, textSize)

                stringWithImages.append(" ")
                // start is taken after the space, so the span covers only the placeholder
                // character: "Ann" becomes "Ann " (length 4) and the span covers [4,5).
                val start = stringWithImages.length
                // object replacement character that carries the badge image span
                stringWithImages.append("\ufffc")
                stringWithImages.setSpan(DrawableSpan(it, textSize),start, stringWithImages.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        }

        view.text = stringWithImages
    }

    private fun getBadgeDrawable(context: Context, badge:String): Drawable?{
        val resId = when(badge){
            "icon_mobile" -> R.drawable.ic_author_badges_mobile
            "icon_smile" -> R.drawable.ic_author_badges_smile
            "icon_organization" -> R.drawable.ic_author_badges_organization
            "icon_bloggang" -> R.drawable.ic_author_badges_bloggang
            "icon_facebook" -> R.drawable.ic_author_badges_facebook
            else -> 0
        }
        // Unknown keys map to 0 and return null, which makes the caller skip that badge.
        return if(resId > 0) ContextCompat.getDrawable(context, resId) else null
    }
}
