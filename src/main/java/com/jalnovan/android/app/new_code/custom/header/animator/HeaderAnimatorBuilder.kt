/*
 * A fluent builder: from() wraps the list, and attach, setPosition and setAnimator each fill one
 * field and return the same builder, so build() must come last. build() checks for the header,
 * then queues the sizing work with post, because the header's height is only known after layout.
 * In that queued block it pads the list and sets up the animator, then forwards each scroll state
 * change and vertical offset to the animator. The animator is returned at once, before the queued
 * block has run.
 */
package com.jalnovan.android.app.new_code.custom.header.animator

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.jalnovan.android.app.new_code.progress.view.BaseHeaderAnimator
import com.jalnovan.android.app.new_code.ui.widget.stickyheader.HeaderAnimator

/**
 * Sticks a header over a RecyclerView: the list gets top padding as tall as the header, and the
 * header slides up with the list until only [setPosition]'s height stays, moved by [setAnimator]'s
 * animator (a plain translation when none is given).
 */
class HeaderAnimatorBuilder private constructor(private val recyclerView: RecyclerView) {

    private var header: View? = null
    /**
     * This stays 0 when setPosition is never called.
     */
    private var minHeightHeader = 0
    private var animator: HeaderAnimator? = null

    fun attach(headerId: Int, container: ViewGroup): HeaderAnimatorBuilder {
        // findViewById gives null when the id is not inside container, and build() then throws.
        header = container.findViewById(headerId)
        return this
    }

    fun setPosition(minHeightHeader: Int): HeaderAnimatorBuilder {
        this.minHeightHeader = minHeightHeader
        return this
    }

    fun setAnimator(animator: HeaderAnimator): HeaderAnimatorBuilder {
        this.animator = animator
        return this
    }

    fun build(): HeaderAnimator {
        val headerView = header ?: throw IllegalStateException("attach() found no header")
        val headerAnimator = animator ?: BaseHeaderAnimator()
        // If this ran before layout, height would be 0, so the list would get no top padding.
        headerView.post {
            val height = headerView.height
            // Turning off clipToPadding lets rows draw inside the top padding, under the header,
            // while the list scrolls.
            recyclerView.clipToPadding = false
            recyclerView.setPadding(recyclerView.paddingLeft, height, recyclerView.paddingRight, recyclerView.paddingBottom)
            headerAnimator.setupAnimator(headerView, minHeightHeader, height)
            recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    // This is true while the list is dragged or settling, and false once it is
                    // idle.
                    headerAnimator.onScrollStateChanged(newState != RecyclerView.SCROLL_STATE_IDLE)
                }

                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    // This passes the total offset from the top rather than dy, so the animator
                    // always gets an absolute position, for example 0 at the top.
                    headerAnimator.onScroll(recyclerView.computeVerticalScrollOffset())
                }
            })
        }
        // setupAnimator has not run yet when build() returns.
        return headerAnimator
    }

    companion object {
        @JvmStatic
        fun from(recyclerView: RecyclerView): HeaderAnimatorBuilder = HeaderAnimatorBuilder(recyclerView)
    }
}
