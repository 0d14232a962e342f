/*
 * Shows a map image that, when tapped, hands a link to a listener. Callers fill it through
 * setLocation, which builds a map-search link from the coordinates, or through setData, which
 * takes a ready link. Both replace a null image with a placeholder and load it with Glide at once.
 * The view registers itself as its own click listener in setupView.
 */
package com.jalnovan.android.app.topic.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.jalnovan.android.app.topic.R
import com.jalnovan.android.common.view.BaseViewGroup
import com.jalnovan.androidx.glide.GlideApp
import kotlinx.android.synthetic.main.topic_view_topic_maps.view.iv_map_image

class MapsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BaseViewGroup(context, attrs, defStyleAttr), View.OnClickListener {

    override fun getLayoutResId() = R.layout.topic_view_topic_maps
    private var listener: OnMapsClickListener? = null

    fun setListener(listener: OnMapsClickListener?) {
        this.listener = listener
    }

    private var imageUrl: String? = ""
    private var linkUrl: String? = ""
    interface OnMapsClickListener {
        fun onClick(url: String)
    }

    override fun setupView() {
        setOnClickListener(this)
    }

    fun setLocation(latitude: String?, longitude: String?, imageUrl: String?) {
        this.imageUrl = imageUrl ?: "https://cdn.example/maps/map_placeholder.png"
        linkUrl = "https://maps.google.com/maps?q=$latitude,$longitude"
        loadImage()
    }

    private fun loadImage() {
        GlideApp.with(context)
            .load(imageUrl)
            .into(iv_map_image)
    }

    /**
     * A tap does nothing while no listener is set, or after setData was given a null link.
     */
    override fun onClick(v: View) {
        linkUrl?.let { listener?.onClick(it) }
    }

    fun setData(image: String?, link: String?) {
        imageUrl = image ?: "https://cdn.example/maps/map_placeholder.png"
        linkUrl = link
        loadImage()
    }
}
