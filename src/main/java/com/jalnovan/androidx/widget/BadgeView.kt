/*
 * Draws a bold, centred text badge on a red background whose shape depends on the text length: a
 * circle for one character, otherwise a pill whose corner radius is half the view height.
 * onSizeChanged rebuilds the background only when the text length differs from the last length
 * seen, so the new shape uses the current height.
 */
package com.jalnovan.androidx.widget

import com.jalnovan.androidx.base.R
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Typeface
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.OvalShape
import android.graphics.drawable.shapes.RectShape
import android.graphics.drawable.shapes.RoundRectShape
import android.util.AttributeSet
import android.view.Gravity
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat

class BadgeView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr) {

    /**
     * Holds the text length at the last background rebuild; it starts at 0, so the first size
     * change with non-empty text builds a background.
     */
    private var previousSize = 0

    init {
        this.typeface = Typeface.DEFAULT_BOLD
        this.gravity = Gravity.CENTER
        this.includeFontPadding = false
        this.setPadding(dp2px(5f), dp2px(1f), dp2px(5f), dp2px(1f))
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        val currentSize = (text as CharSequence).length
        if (currentSize != previousSize) {
            refreshBackground()
            previousSize = currentSize
        }
    }

    private fun refreshBackground() {
        val text = this.text
        if (text != null) {
            val shape: RectShape = if (text.length == 1) {
                Oval()
            } else {
                // Using half the height as the radius of every corner makes both ends fully round;
                // for example, a height of 20 px gives 10 px radii.
                val corners = (height / 2).toFloat()
                RoundRectShape(
                    floatArrayOf(
                        corners, corners, corners, corners, corners, corners, corners, corners
                    ), null, null
                )
            }
            val shapeDrawable = ShapeDrawable(shape)
            val paint = shapeDrawable.paint
            paint.color = ContextCompat.getColor(context, R.color.red_500)
            this.background = shapeDrawable
        }
    }

    inner class Oval : OvalShape() {
        override fun draw(canvas: Canvas, paint: Paint) {
            val centreX = (width / 2).toFloat()
            val centreY = (height / 2).toFloat()
            // The radius is the smaller half-dimension, so the circle fits inside a view that is
            // not square.
            canvas.drawCircle(centreX, centreY, Math.min(centreX, centreY), paint)
        }
    }

    private fun dp2px(dpValue: Float): Int {
        val scale = context.resources.displayMetrics.density
        // Adding 0.5 rounds to the nearest pixel: 5 dp at density 2.75 gives 14.25, which
        // truncates to 14 px.
        return (dpValue * scale + 0.5f).toInt()
    }
}
