package com.jalnovan.androidx.text.span

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.text.style.ImageSpan

/**
 * An image span whose drawable sits vertically centred on its line; [lineHeight] is the height the
 * drawable was sized to.
 */
class CenterImageSpan(drawable: Drawable, private val lineHeight: Int) : ImageSpan(drawable) {

    override fun getSize(paint: Paint, text: CharSequence?, start: Int, end: Int, fm: Paint.FontMetricsInt?): Int {
        // The line keeps the text's own metrics, so the image does not push neighbouring lines apart.
        if (fm != null) {
            val textMetrics = paint.fontMetricsInt
            fm.ascent = textMetrics.ascent
            fm.descent = textMetrics.descent
            fm.top = textMetrics.top
            fm.bottom = textMetrics.bottom
        }
        return drawable.bounds.right
    }

    override fun draw(canvas: Canvas, text: CharSequence?, start: Int, end: Int, x: Float,
                      top: Int, y: Int, bottom: Int, paint: Paint) {
        canvas.save()
        canvas.translate(x, (top + (bottom - top - lineHeight) / 2).toFloat())
        drawable.draw(canvas)
        canvas.restore()
    }
}
