/*
 * Drives a forum tag header's scroll effects: the full header is handed to the builder with a 0.5
 * factor, and a separate line view is grown or shrunk as the header collapses. onAnimatorAttached
 * must run before onScroll, because it finds that line view, computes the pixel threshold and
 * builds the ValueAnimator that onScroll later re-targets and starts. The isCovering flag is
 * shared state: onScroll flips it once per threshold crossing, and the update listener reads it to
 * choose visibility.
 */
package com.jalnovan.android.app.new_code.ui.tag.forum.animator

import android.animation.ValueAnimator
import android.content.Context
import android.util.TypedValue
import android.view.View
import com.jalnovan.android.Jalnovan.com.R
import com.jalnovan.android.app.new_code.progress.view.AnimatorBuilder
import com.jalnovan.android.app.new_code.progress.view.HeaderStikkyAnimator
import com.jalnovan.android.app.new_code.utils.DimensionUtils
import com.jalnovan.androidx.util.ResourceUtils

class ParallaxHeaderAnimator constructor(private val mContext: Context) : HeaderStikkyAnimator() {
    /**
     * Threshold and target height in pixels: 85% of the theme's action bar size, e.g. 56 px gives
     * (56 - 8.4) truncated to 47, or the min_tag_bar_height dimension when the attribute does not
     * resolve.
     */
    private var mHeightStartAnimation = 0
    /**
     * Height the line shrinks back to; nothing here changes it from 0.
     */
    private var mMinHeightTextHeader = 0
    private var headerFollowTagFull: View? = null
    private var headerFollowTagMultiToSingleLine: View? = null
    private var valueAnimator: ValueAnimator? = null
    /**
     * True once the header has collapsed past the threshold, so each direction animates only once
     * per crossing rather than on every scroll event.
     */
    private var isCovering = false
    override fun createCallback(): AnimatorBuilder? {
        headerFollowTagFull = header.findViewById<View>(R.id.header_follow_tag_full)
        return AnimatorBuilder().with(headerFollowTagFull, 0.5f)
    }

    override fun onAnimatorAttached() {
        super.onAnimatorAttached()
        headerFollowTagMultiToSingleLine = header.findViewById<View>(R.id.header_follow_tag_m_to_s_line)
        val typedValue = TypedValue()
        val actionBarHeight: Double
        if (mContext.theme.resolveAttribute(R.attr.actionBarSize, typedValue, true)) {
            actionBarHeight = TypedValue.complexToDimensionPixelSize(typedValue.data, mContext.resources.displayMetrics).toDouble()
            // Start the animation slightly before the header reaches the action bar height
            mHeightStartAnimation = (actionBarHeight - actionBarHeight * 0.15).toInt()
        } else {
            mHeightStartAnimation = DimensionUtils.dpToPx(ResourceUtils.getDimension(R.dimen.min_tag_bar_height)).toInt()
        }
        // The single 0 is a placeholder; onScroll sets real start and end values before each
        // start().
        valueAnimator = ValueAnimator.ofInt(0).setDuration(mContext.resources.getInteger(android.R.integer.config_shortAnimTime).toLong())
        valueAnimator!!.addUpdateListener { animation ->
            val layoutParams = headerFollowTagMultiToSingleLine!!.layoutParams
            // Each frame writes the interpolated height into the layout params and reassigns them,
            // which triggers a relayout.
            layoutParams.height = animation.animatedValue as Int
            headerFollowTagMultiToSingleLine!!.layoutParams = layoutParams
            // Visibility follows isCovering, which onScroll flips right after start(); a shrink
            // keeps the line visible until its last frame.
            if (isCovering || animation.animatedFraction < 1f) {
                headerFollowTagMultiToSingleLine!!.visibility = View.VISIBLE
            } else {
                headerFollowTagMultiToSingleLine!!.visibility = View.GONE
            }
        }
    }

    override fun onScroll(scrolledY: Int) {
        super.onScroll(scrolledY)
        val headerTopY = header.translationY
        // Collapse position is the header's translation plus the sticky offset, compared in pixels
        // against mHeightStartAnimation.
        val currentCollapseHeadY = headerTopY + stickyOffset

        if (currentCollapseHeadY <= mHeightStartAnimation && !isCovering) {
            // Starts from the line's current measured height, so a reversal mid-way continues from
            // wherever the previous run left it.
            valueAnimator!!.setIntValues(headerFollowTagMultiToSingleLine!!.height, mHeightStartAnimation)
            if (valueAnimator!!.isRunning) {
                // Any transition still running is ended before the restart, so two runs never
                // drive the height at once.
                valueAnimator!!.end()
            }
            valueAnimator!!.start()
            isCovering = true
        } else if (currentCollapseHeadY > mHeightStartAnimation && isCovering) {
            // Reverse transition when scrolling back above the threshold: shrink toward
            // mMinHeightTextHeader, and the listener sets GONE on the final frame.
            valueAnimator!!.setIntValues(headerFollowTagMultiToSingleLine!!.height, mMinHeightTextHeader)
            if (valueAnimator!!.isRunning) {
                valueAnimator!!.end()
            }
            valueAnimator!!.start()
            isCovering = false
        }
    }

}
