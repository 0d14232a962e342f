/*
 * Builds an AppCompatTextView whose compound drawables can come from custom attributes loaded
 * through AppCompatResources, with an optional shared alpha and tint. The constructor collects the
 * custom drawables and the alpha, then snapshots the drawables the superclass constructor set into
 * prevDrawables. It applies the alpha to both sets, installs the merged result and then tints it.
 * Every step runs once, during construction.
 */
package com.jalnovan.androidx.widget

import com.jalnovan.androidx.base.R
import android.content.Context
import android.content.res.TypedArray
import android.graphics.drawable.Drawable
import android.os.Build
import android.util.AttributeSet

import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.graphics.drawable.DrawableCompat

open class VectorCompatTextView : AppCompatTextView {

    companion object

    /**
     * Slots are left or start, top, right or end, then bottom; a null slot means use the matching
     * prevDrawables entry.
     */
    private val drawablesCompat = arrayOfNulls<Drawable?>(4)

    /**
     * Holds the drawables the view had before the custom attributes, with start and end preferred
     * over left and right on API 17 and above.
     */
    private var prevDrawables = arrayOfNulls<Drawable?>(4)

    /**
     * Drawable alpha uses the 0 to 255 scale, so the default of 255 leaves drawables fully opaque.
     */
    private var alpha: Int = 255


    /**
     * Covers both arrays because either one may supply a slot in the merge; for example,
     * drawableAlpha 128 makes every side half transparent, including a side set by
     * android:drawableLeft.
     */
    private fun setDrawableAlpha(int: Int) {

        prevDrawables.forEach {
            it?.alpha = int
        }

        drawablesCompat.forEach {
            it?.alpha = int
        }
    }

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        val styledAttributes: TypedArray =
            context.obtainStyledAttributes(attrs, R.styleable.VectorCompatTextView)

        for (i in 0 until styledAttributes.indexCount) {

            val index = styledAttributes.getIndex(i)

            if (index == R.styleable.VectorCompatTextView_drawableLeftCompat) {
                val id = styledAttributes.getResourceId(index, 0)
                drawablesCompat[0] =
                        if (id != 0) AppCompatResources.getDrawable(context, id) else null

            } else if (index == R.styleable.VectorCompatTextView_drawableTopCompat) {
                val id = styledAttributes.getResourceId(index, 0)
                drawablesCompat[1] =
                        if (id != 0) AppCompatResources.getDrawable(context, id) else null

            } else if (index == R.styleable.VectorCompatTextView_drawableRightCompat) {
                val id = styledAttributes.getResourceId(index, 0)
                drawablesCompat[2] =
                        if (id != 0) AppCompatResources.getDrawable(context, id) else null
            } else if (index == R.styleable.VectorCompatTextView_drawableBottomCompat) {
                val id = styledAttributes.getResourceId(index, 0)
                drawablesCompat[3] =
                        if (id != 0) AppCompatResources.getDrawable(context, id) else null
            } else if (index == R.styleable.VectorCompatTextView_drawableStartCompat) {
                val id = styledAttributes.getResourceId(index, 0)
                val drawable =
                        if (id != 0) AppCompatResources.getDrawable(context, id) else null
                // start replaces left only when it resolves to a drawable
                if (null != drawable) {
                    // Unlike left, a start with no resolvable drawable leaves any earlier left
                    // value in place.
                    drawablesCompat[0] = drawable
                }
            } else if (index == R.styleable.VectorCompatTextView_drawableEndCompat) {
                val id = styledAttributes.getResourceId(index, 0)
                val drawable =
                        if (id != 0) AppCompatResources.getDrawable(context, id) else null
                // end replaces right only when it resolves to a drawable
                if (null != drawable) {
                    drawablesCompat[2] = drawable
                }
            } else if (index == R.styleable.VectorCompatTextView_drawableAlpha) {
                // Stored for setDrawableAlpha below and passed through as read, with no range
                // check here.
                alpha = styledAttributes.getInt(index, 255)
            }
        }

        // At this point compoundDrawables reflects what the superclass constructor set from the
        // standard drawable attributes.
        prevDrawables =
                compoundDrawables
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            val relative = compoundDrawablesRelative
            for (i in 0 until 4) {
                // For example, android:drawableLeft A with android:drawableStart B gives B in slot
                // 0; with only A set, A stays.
                prevDrawables[i] = relative[i] ?: prevDrawables[i]
            }
        }
        setDrawableAlpha(alpha)

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {

            // On API 17 and above placement is always relative, so a left-slot drawable, including
            // one from drawableLeftCompat, is drawn at the start and moves to the right in
            // right-to-left layouts.
            setCompoundDrawablesRelativeWithIntrinsicBounds(
                drawablesCompat[0] ?: prevDrawables[0],
                drawablesCompat[1] ?: prevDrawables[1],
                drawablesCompat[2] ?: prevDrawables[2],
                drawablesCompat[3] ?: prevDrawables[3])

        } else {
            // Below API 17 the same merged slots are applied as left, top, right and bottom.
            setCompoundDrawablesWithIntrinsicBounds(
                drawablesCompat[0] ?: prevDrawables[0],
                drawablesCompat[1] ?: prevDrawables[1],
                drawablesCompat[2] ?: prevDrawables[2],
                drawablesCompat[3] ?: prevDrawables[3])

        }

        // Tinting runs after installation, so it reaches the drawables the view now holds,
        // whichever array they came from.
        if (styledAttributes.hasValue(R.styleable.VectorCompatTextView_drawableTint)) {

            val tintColor =
                styledAttributes.getColor(R.styleable.VectorCompatTextView_drawableTint, 0)

            compoundDrawables.forEach {
                it?.let {
                    // mutate stops this tint from spreading to other drawables that share state
                    // with this one.
                    DrawableCompat.setTint(DrawableCompat.wrap(it).mutate(), tintColor)
                }

            }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {


                // Start and end are handled separately because on API 17 and above they may not be
                // the same objects as the left and right drawables tinted above.
                val drawableStart = compoundDrawablesRelative[0]
                drawableStart?.let {

                    DrawableCompat.setTint(DrawableCompat.wrap(it).mutate(), tintColor)
                }

                val drawableEnd = compoundDrawablesRelative[2]

                drawableEnd?.let {
                    DrawableCompat.setTint(DrawableCompat.wrap(it).mutate(), tintColor)
                }
            }
        }

        // Releases the TypedArray; nothing may read styledAttributes after this.
        styledAttributes.recycle()

    }

    /**
     * Used by layout inflation with the platform textViewStyle as the default style attribute.
     */
    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, android.R.attr.textViewStyle)

    /**
     * With null attrs, only theme values can reach the attribute loop.
     */
    constructor(context: Context) : this(context, null)
}
