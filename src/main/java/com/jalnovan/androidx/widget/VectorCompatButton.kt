/*
 * Loads compound drawables for a button from its own attributes through AppCompatResources, so
 * vector resources work on every API level. The init block reads the left, top, right, bottom,
 * start and end attributes into four slots. It installs them as relative drawables on API 17 and
 * above, and as absolute drawables otherwise, with any slot left empty falling back to the
 * drawable the button already has. If a drawable tint attribute is present, each installed
 * drawable is then tinted with that color.
 */
package com.jalnovan.androidx.widget

import com.jalnovan.androidx.base.R as R2
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Build
import android.util.AttributeSet
import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.AppCompatButton
import androidx.core.graphics.drawable.DrawableCompat

/**
 * Extended [AppCompatButton] that adds support for vector drawables
 * in the compound drawable attributes.
 *
 * The drawables are loaded through [AppCompatResources], set by
 * [setCompoundDrawablesRelativeWithIntrinsicBounds] or [setCompoundDrawablesWithIntrinsicBounds]
 * and tinted when a drawable tint is given.
 */
class VectorCompatButton

/**
 * JvmOverloads generates the shorter constructors for Java callers, with buttonStyle as the
 * default style attribute.
 */
@JvmOverloads
constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = R2.attr.buttonStyle)

    // Defer to AppCompatButton
    : AppCompatButton(context, attrs, defStyleAttr) {

    // Slot 0 is left or start, 1 is top, 2 is right or end, and 3 is bottom, matching the argument
    // order of the set-with-intrinsic-bounds calls.
    private val drawablesCompat = arrayOfNulls<Drawable>(4)

    init {
        val array = context.obtainStyledAttributes(attrs, R2.styleable.VectorCompatButton)

        var index: Int

        // Visits only the attributes that were actually set in the XML or style.
        for (i in 0 until array.indexCount) {

            // Get the attribute at the current index
            index = array.getIndex(i)

            if (index == R2.styleable.VectorCompatButton_drawableLeftCompat) {
                drawablesCompat[0] =
                    when (array.getResourceId(index, 0)) {
                        // A resource id of 0 means the attribute holds no drawable reference, so
                        // the slot is set to null.
                        0    -> null
                        else -> AppCompatResources.getDrawable(context, array.getResourceId(index, 0))
                    }
            } else if (index == R2.styleable.VectorCompatButton_drawableTopCompat) {
                drawablesCompat[1] =
                    when (array.getResourceId(index, 0)) {
                        0    -> null
                        else -> AppCompatResources.getDrawable(context, array.getResourceId(index, 0))
                    }
            } else if (index == R2.styleable.VectorCompatButton_drawableRightCompat) {
                drawablesCompat[2] =
                    when (array.getResourceId(index, 0)) {
                        0    -> null
                        else -> AppCompatResources.getDrawable(context, array.getResourceId(index, 0))
                    }
            } else if (index == R2.styleable.VectorCompatButton_drawableBottomCompat) {
                drawablesCompat[3] =
                    when (array.getResourceId(index, 0)) {
                        0    -> null
                        else -> AppCompatResources.getDrawable(context, array.getResourceId(index, 0))
                    }
            } else if (index == R2.styleable.VectorCompatButton_drawableStartCompat) {
                // Start writes slot 0 only when a drawable loads, so a missing start value never
                // clears a left drawable that is already stored.
                when (array.getResourceId(index, 0)) {
                    0    -> null
                    else -> AppCompatResources.getDrawable(context, array.getResourceId(index, 0))
                }?.apply {
                    drawablesCompat[0] = this
                }
            } else if (index == R2.styleable.VectorCompatButton_drawableEndCompat) {
                // End shares slot 2 with right and, like start, overwrites it only with a loaded
                // drawable.
                when (array.getResourceId(index, 0)) {
                    0    -> null
                    else -> AppCompatResources.getDrawable(context, array.getResourceId(index, 0))
                }?.apply {
                    drawablesCompat[2] = this
                }
            }
        }

        when {
            (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) -> setCompoundDrawablesRelativeWithIntrinsicBounds(
                drawablesCompat[0] ?: compoundDrawables[0],
                drawablesCompat[1] ?: compoundDrawables[1],
                drawablesCompat[2] ?: compoundDrawables[2],
                drawablesCompat[3] ?: compoundDrawables[3]
            )
            else                                                 -> setCompoundDrawablesWithIntrinsicBounds(
                drawablesCompat[0] ?: compoundDrawables[0],
                drawablesCompat[1] ?: compoundDrawables[1],
                drawablesCompat[2] ?: compoundDrawables[2],
                drawablesCompat[3] ?: compoundDrawables[3]
            )
        }

        // Tinting happens only when the attribute is present, because a missing value would read
        // as Color.TRANSPARENT.
        if (array.hasValue(R2.styleable.VectorCompatButton_drawableTint)) {

            val drawableTint =
                array.getColor(R2.styleable.VectorCompatButton_drawableTint, Color.TRANSPARENT)

            compoundDrawables.forEach {
                it?.let {
                    // The drawable is wrapped for tint support and mutated so that the tint does
                    // not change other users of the same drawable's shared state.
                    DrawableCompat.setTint(DrawableCompat.wrap(it).mutate(), drawableTint)
                }
            }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1
            ) {
                // Slots 0 and 2 of the relative drawables, which hold start and end, are tinted as
                // well.
                compoundDrawablesRelative.apply {

                    this[0]?.let { drawableLeft ->
                        DrawableCompat.setTint(
                            DrawableCompat.wrap(drawableLeft).mutate(),
                            drawableTint
                        )
                    }

                    this[2]?.let { drawableRight ->
                        DrawableCompat.setTint(
                            DrawableCompat.wrap(drawableRight).mutate(),
                            drawableTint
                        )
                    }
                }
            }
        }

        // Releases the TypedArray; every read above must come before this call.
        array.recycle()
    }

    companion object
}
