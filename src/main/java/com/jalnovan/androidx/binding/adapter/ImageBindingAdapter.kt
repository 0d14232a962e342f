package com.jalnovan.androidx.binding.adapter

import android.graphics.drawable.Drawable
import android.widget.ImageView
import androidx.annotation.DrawableRes
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions

object ImageBindingAdapter {

    /**
     * Shows the drawable [resId]; 0 or null clears the image.
     */
    @JvmStatic fun setImageRes(view: ImageView, @DrawableRes resId: Int?) {
        if (resId != null && resId != 0) {
            view.setImageResource(resId)
        } else {
            view.setImageDrawable(null)
        }
    }

    /**
     * Loads [url] into [view] with Glide. [placeholder] shows while loading and [error] when the
     * load fails or [url] is null; [circleCrop] and [centerCrop] crop the image, [width] and
     * [height] (both given) set the decoded size, [listener] hears the outcome and
     * [contentDescription] is set on the view.
     */
    @JvmStatic fun loadImage(
        view: ImageView,
        url: String?,
        @DrawableRes placeholder: Int?,
        @DrawableRes error: Int?,
        circleCrop: Boolean?,
        centerCrop: Boolean?,
        width: Int?,
        height: Int?,
        listener: RequestListener<Drawable>?,
        contentDescription: String?
    ) {
        var options = RequestOptions()
        if (placeholder != null && placeholder != 0) options = options.placeholder(placeholder)
        if (error != null && error != 0) options = options.error(error).fallback(error)
        if (centerCrop == true) options = options.centerCrop()
        if (circleCrop == true) options = options.circleCrop()
        if (width != null && height != null) options = options.override(width, height)
        view.contentDescription = contentDescription
        Glide.with(view)
            .load(url)
            .apply(options)
            .listener(listener)
            .into(view)
    }

    /**
     * [loadImage] always cropped to a circle, for avatars; it takes the same attributes, so
     * [circleCrop] makes no difference here.
     */
    @JvmStatic fun setCircleAvatar(
        view: ImageView,
        url: String?,
        @DrawableRes placeholder: Int?,
        @DrawableRes error: Int?,
        circleCrop: Boolean?,
        centerCrop: Boolean?,
        width: Int?,
        height: Int?,
        listener: RequestListener<Drawable>?,
        contentDescription: String?
    ) = loadImage(view, url, placeholder, error, true, centerCrop, width, height, listener, contentDescription)
}
