/*
 * Circular image view that loads an avatar URL through Glide, or shows a fallback drawable when
 * there is no usable URL.
 */
package com.jalnovan.android.common.view

import android.content.Context
import android.util.AttributeSet
import com.jalnovan.android.common.AppResources
import com.jalnovan.androidx.glide.GlideApp
import de.hdodenhof.circleimageview.CircleImageView

class AvatarImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    CircleImageView(context, attrs, defStyleAttr) {

    fun setUrl(
        url: String?,
        defaultRes: Int = AppResources.DrawableRes.img_unknown_avatar
    ) {
        // Only strings starting with "http" are loaded; null, empty or other values such as a file
        // path take the fallback branch.
        if (!url.isNullOrEmpty() && url.startsWith("http")) {
            GlideApp.with(this)
                .asBitmap()
                .load(url)
                .placeholder(defaultRes)
                .error(defaultRes)
                .into(this)
        } else {
            // Clearing cancels any pending Glide load for this view, so an earlier request cannot
            // later replace the fallback image.
            GlideApp.with(this).clear(this)
            setImageResource(defaultRes)
        }
    }
}
