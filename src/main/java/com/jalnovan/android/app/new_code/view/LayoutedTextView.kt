package com.jalnovan.android.app.new_code.view

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView

/**
 * A text view that tells its listener each time it has been laid out, when its line count and
 * layout can be read.
 */
class LayoutedTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.textViewStyle
) : AppCompatTextView(context, attrs, defStyleAttr) {

    fun interface OnLayoutListener {
        fun onLayouted(view: TextView?)
    }

    private var onLayoutListener: OnLayoutListener? = null

    fun setOnLayoutListener(listener: OnLayoutListener?) {
        onLayoutListener = listener
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        onLayoutListener?.onLayouted(this)
    }
}
