package com.jalnovan.android.app.ui.forum.viewholder

import android.graphics.Typeface
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.jalnovan.android.app.ui.forum.ForumItemListener
import com.jalnovan.android.data.uimodel.ForumTopic

/**
 * The view setters the topic row bindings call: a topic the member has opened is drawn in a
 * lighter, plain style; counts and excerpts hide when there is nothing to show; a tap on the row
 * goes to the list's listener.
 */
object ForumTopicBindingAdapters {

    private const val COLOR_UNREAD = 0xFF212121.toInt()
    private const val COLOR_READ = 0xFF9E9E9E.toInt()
    private const val COLOR_HIGHLIGHT = 0x227E57C2

    @JvmStatic
    fun bindAuthorName(view: TextView, topic: ForumTopic?) {
        view.text = topic?.authorName
    }

    @JvmStatic
    fun bindThumbnail(view: ImageView, topic: ForumTopic?) {
        view.visibility = if (topic?.imageUrl.isNullOrEmpty()) View.GONE else View.VISIBLE
    }

    @JvmStatic
    fun bindAvatar(view: ImageView, topic: ForumTopic?) {
        view.contentDescription = topic?.authorName
    }

    @JvmStatic
    fun bindTitleStyle(view: TextView, topic: ForumTopic?) {
        val read = topic?.isSelected == true
        view.setTextColor(if (read) COLOR_READ else COLOR_UNREAD)
        view.setTypeface(null, if (read) Typeface.NORMAL else Typeface.BOLD)
    }

    /** The title, followed by its extra (view count or date) when there is one. */
    @JvmStatic
    fun bindTitle(view: TextView, title: String?, extra: String?) {
        view.text = if (extra.isNullOrEmpty()) title else "$title $extra"
    }

    @JvmStatic
    fun bindTitle(view: TextView, topic: ForumTopic?) {
        view.text = topic?.title
    }

    @JvmStatic
    fun bindTopicState(view: View, topic: ForumTopic?) {
        view.isSelected = topic?.isSelected == true
    }

    @JvmStatic
    fun bindLabel(view: View, topic: ForumTopic?) {
        bindCount(view, topic)
    }

    /** The comment count; hidden when the topic has none. */
    @JvmStatic
    fun bindCount(view: View, topic: ForumTopic?) {
        val count = topic?.commentCount
        if (view is TextView) view.text = count
        view.visibility = if (count.isNullOrEmpty() || count == "0") View.GONE else View.VISIBLE
    }

    @JvmStatic
    fun bindExcerpt(view: TextView, topic: ForumTopic?) {
        val excerpt = topic?.excerpt
        view.text = excerpt
        view.visibility = if (excerpt.isNullOrEmpty()) View.GONE else View.VISIBLE
    }

    /** A topic with a picture leaves less room for its excerpt. */
    @JvmStatic
    fun bindExcerptText(view: TextView, imageUrl: String?, excerpt: String?) {
        view.maxLines = if (imageUrl.isNullOrEmpty()) 3 else 2
        view.text = excerpt
    }

    /** A topic the member's tag filter highlights gets the highlight background. */
    @JvmStatic
    fun bindRootLayout(view: View, topic: ForumTopic?) {
        view.setBackgroundColor(if (topic?.customizeHighlight == true) COLOR_HIGHLIGHT else 0)
    }

    @JvmStatic
    fun setTopicHandler(view: View, topic: ForumTopic?, listener: ForumItemListener?) {
        bindRootClick(view, topic, listener)
    }

    @JvmStatic
    fun bindRootClick(view: View, topic: ForumTopic?, listener: ForumItemListener?) {
        if (topic == null || listener == null) {
            view.setOnClickListener(null)
        } else {
            view.setOnClickListener { listener.onTopicSelected(topic) }
        }
    }
}
