/*
 * Keeps a color state list and applies its color for the current drawable state as a color filter.
 * The list is read from the tint attribute at construction, can be replaced with setColorFilter,
 * and is reapplied on state changes when it is stateful.
 */
package com.jalnovan.androidx.widget

import com.jalnovan.androidx.base.R as R2
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

class ImageView : AppCompatImageView {

    private var tint : ColorStateList? = null

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        val attributes = context.obtainStyledAttributes(attrs, R2.styleable.ImageView, defStyleAttr, 0)
        tint = attributes.getColorStateList(R2.styleable.ImageView_tint)
        attributes.recycle()
    }

    override fun drawableStateChanged() {
        super.drawableStateChanged()
        // A stateless list has only one color, so there is nothing to reapply.
        if (tint != null && tint!!.isStateful) {
            applyTint()
        }
    }

    fun setColorFilter(cs: ColorStateList?) {
        this.tint = cs
        // A null list, or a state with no matching color, falls back to Color.TRANSPARENT.
        super.setColorFilter(tint?.getColorForState(drawableState, Color.TRANSPARENT) ?: Color.TRANSPARENT)
    }

    private fun applyTint() {
        super.setColorFilter(tint?.getColorForState(drawableState, Color.TRANSPARENT) ?: Color.TRANSPARENT)
    }
}
