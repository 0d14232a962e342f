/*
 * Loads images into an ImageView through Glide requests bound to the context from
 * AppContextHolder, via one shared instance. URL loads first pass through an http-to-https
 * rewrite, and the circle variants add a circleCrop option before the request targets the view.
 */
package com.jalnovan.android.app.new_code.singleton

import android.content.Context
import android.widget.ImageView
import com.jalnovan.android.common.utils.AppContextHolder
import com.jalnovan.androidx.glide.GlideApp
import com.jalnovan.androidx.glide.GlideRequests
import com.bumptech.glide.request.RequestOptions

class ImageLoaderManager {

    private val mContext: Context = AppContextHolder.getInstance().getContext()

    private fun getConfigGlide(): GlideRequests {
        // Binding to this stored context rather than the view's screen means requests follow that
        // context's lifecycle.
        return GlideApp.with(mContext)
    }

    private fun chkAndReplaceHttps(url: String): String {
        return if (url.contains("http://")) {
            url.replace("http://", "https://")
        } else {
            url
        }
    }

    fun loadImage(url: String, imageView: ImageView) {
        getConfigGlide().load(chkAndReplaceHttps(url)).into(imageView)
    }

    fun loadImageCircle(url: String, imageView: ImageView) {
        getConfigGlide().load(chkAndReplaceHttps(url)).apply(
            RequestOptions().circleCrop()
        ).into(imageView)
    }

    /**
     * Resource images are circle-cropped too, and skip the https rewrite since no URL is involved.
     */
    fun loadImageResource(resId: Int, imageView: ImageView) {
        getConfigGlide().load(resId).apply(
            RequestOptions().circleCrop()
        ).into(imageView)
    }

    companion object {
        private val mInstance = ImageLoaderManager()

        @Synchronized
        fun getInstance(): ImageLoaderManager {
            return mInstance
        }
    }
}
