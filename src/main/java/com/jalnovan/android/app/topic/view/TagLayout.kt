/*
 * Lays out one TextView chip per tag, left to right, and starts a new line when the next chip
 * would pass the content width. setTags rebuilds every chip, so a second call replaces the old
 * ones instead of adding to them. setListener can be called before or after setTags, because each
 * chip reads the listener only when it is tapped. onMeasure and onLayout run the same wrapping
 * walk, with one fixed gap between chips and between lines, so the measured height matches where
 * the chips are finally placed.
 */
package com.jalnovan.android.app.topic.view

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.jalnovan.android.Jalnovan.com.R

/**
 * The topic's tags as a row of chips that wraps onto further lines; a tap on a chip hands its
 * tag to the listener.
 */
class TagLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ViewGroup(context, attrs, defStyleAttr) {

    private var listener: ((String) -> Unit)? = null
    /**
     * Converted once at construction and used both between chips on a line and between lines.
     */
    private val gap = dp(6)

    fun setListener(listener: (String) -> Unit) {
        this.listener = listener
    }

    fun setTags(tags: List<String>?) {
        // Clearing first keeps repeated calls from stacking chips; a null or empty list leaves the
        // layout empty.
        removeAllViews()
        tags?.forEach { tag ->
            addView(TextView(context).apply {
                text = tag
                setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f)
                setTextColor(ContextCompat.getColor(context, android.R.color.black))
                setBackgroundResource(R.drawable.topic_bg_comment_title)
                setPadding(dp(10), dp(4), dp(10), dp(4))
                // Reads the field at tap time, so a listener set after setTags still receives the
                // tag.
                setOnClickListener { listener?.invoke(tag) }
            })
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val maxWidth = MeasureSpec.getSize(widthMeasureSpec) - paddingLeft - paddingRight
        // With an unspecified width there is no limit, so the wrap check below is skipped and
        // every chip stays on the first line.
        val unbounded = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED
        var x = 0
        var y = 0
        var lineHeight = 0
        var widest = 0
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            child.measure(
                MeasureSpec.makeMeasureSpec(maxWidth.coerceAtLeast(0), if (unbounded) MeasureSpec.UNSPECIFIED else MeasureSpec.AT_MOST),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
            )
            // x > 0 keeps a chip wider than the line alone on its own line instead of wrapping
            // before it. For example, with maxWidth 100, chips 60 and 50 and gap 6, the second
            // chip would start at x=66; 66+50 > 100, so it moves to a new line.
            if (!unbounded && x > 0 && x + child.measuredWidth > maxWidth) {
                x = 0
                y += lineHeight + gap
                lineHeight = 0
            }
            x += child.measuredWidth + gap
            // Subtracting gap drops the trailing gap after the last chip, so it does not count
            // toward the width.
            widest = maxOf(widest, x - gap)
            lineHeight = maxOf(lineHeight, child.measuredHeight)
        }
        // With no chips the height is zero; otherwise the last line's height is added to y, which
        // counts only finished lines and their gaps.
        val height = if (childCount == 0) 0 else y + lineHeight
        setMeasuredDimension(
            resolveSize(widest + paddingLeft + paddingRight, widthMeasureSpec),
            resolveSize(height + paddingTop + paddingBottom, heightMeasureSpec)
        )
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        val maxWidth = r - l - paddingLeft - paddingRight
        var x = 0
        var y = 0
        var lineHeight = 0
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            // Applies the same wrap rule as onMeasure, but against the width actually given, and
            // with no unbounded case.
            if (x > 0 && x + child.measuredWidth > maxWidth) {
                x = 0
                y += lineHeight + gap
                lineHeight = 0
            }
            child.layout(paddingLeft + x, paddingTop + y, paddingLeft + x + child.measuredWidth, paddingTop + y + child.measuredHeight)
            x += child.measuredWidth + gap
            lineHeight = maxOf(lineHeight, child.measuredHeight)
        }
    }

    private fun dp(value: Int): Int =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value.toFloat(), resources.displayMetrics).toInt()
}
