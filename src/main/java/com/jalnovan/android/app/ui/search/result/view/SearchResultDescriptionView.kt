/*
 * Builds a vertical stack of tappable text rows under a search result. setData clears the view,
 * adds one row for the description when it is not blank, then adds one row per comment. Each row
 * carries the topic id, plus the comment number for comment rows. Taps go through the single
 * listener stored by setOnLinkClickListener.
 */
package com.jalnovan.android.app.ui.search.result.view

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView
import com.jalnovan.android.data.uimodel.SearchResult
import com.jalnovan.androidx.extensions.parseAsHtml
import com.jalnovan.androidx.extensions.show

/**
 * Under a search result's title: the matching part of the topic and the matching comments; a tap
 * on one opens the topic there.
 */
class SearchResultDescriptionView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    private var onLinkClickListener: ((topicId: String, commentNo: String?) -> Unit)? = null

    init {
        orientation = VERTICAL
    }

    fun setOnLinkClickListener(listener: ((topicId: String, commentNo: String?) -> Unit)?) {
        onLinkClickListener = listener
    }

    fun setData(topicId: String, description: String, comments: List<SearchResult.SearchComment>?) {
        show()
        removeAllViews()
        // A description of only whitespace gets no row, and a null comment list adds no rows.
        if (description.trim().isNotEmpty()) {
            addLine(description, topicId, null)
        }
        comments?.forEach { addLine(it.text, topicId, it.commentNo) }
    }

    private fun addLine(text: String, topicId: String, commentNo: String?) {
        addView(TextView(context).apply {
            this.text = text.parseAsHtml()
            // setPadding takes raw pixels, so this spacing does not scale with screen density.
            setPadding(0, 8, 0, 8)
            // The listener is read when the row is tapped, not when the row is made, so a later
            // setOnLinkClickListener still reaches existing rows. A null commentNo marks the
            // description row.
            setOnClickListener { onLinkClickListener?.invoke(topicId, commentNo) }
        })
    }
}
