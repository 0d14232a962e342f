/*
 * Builds an AppCompatEditText whose four compound drawables can come from custom attributes,
 * loaded through AppCompatResources. The constructor reads those attributes into drawablesCompat
 * and lays them over whatever the superclass constructor already set. It then chooses relative or
 * absolute placement and optionally tints the result. All the work happens once, during
 * construction, and the shorter constructors only supply defaults and chain into it.
 */
package com.jalnovan.androidx.widget

import com.jalnovan.androidx.base.R
import android.content.Context
import android.content.res.TypedArray
import android.graphics.drawable.Drawable
import android.os.Build
import android.util.AttributeSet

import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.AppCompatEditText
import androidx.core.graphics.drawable.DrawableCompat

open class VectorCompatEditText : AppCompatEditText {

    companion object

    /**
     * Slots are left or start, top, right or end, then bottom; a null slot means keep the drawable
     * the superclass already set for that side.
     */
    private val drawablesCompat = arrayOfNulls<Drawable?>(4)

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        // Values come from attrs and the theme only; defStyleAttr is passed to the superclass
        // alone.
        val styledAttributes: TypedArray =
            context.obtainStyledAttributes(attrs, R.styleable.VectorCompatEditText)

        var relativeCompat = false
        // getIndex yields only attributes that have a value, so a side with no attribute never
        // touches its slot.
        for (index in 0 until styledAttributes.indexCount) {
            val i = styledAttributes.getIndex(index)

            if (i == R.styleable.VectorCompatEditText_drawableLeftCompat) {
                // A resource id of 0 means no drawable, so null is stored instead of calling
                // getDrawable with it.
                val id = styledAttributes.getResourceId(i, 0)
                drawablesCompat[0] =
                        if (id != 0) AppCompatResources.getDrawable(context, id) else null

            } else if (i == R.styleable.VectorCompatEditText_drawableTopCompat) {
                val id = styledAttributes.getResourceId(i, 0)
                drawablesCompat[1] =
                        if (id != 0) AppCompatResources.getDrawable(context, id) else null
            } else if (i == R.styleable.VectorCompatEditText_drawableRightCompat) {
                val id = styledAttributes.getResourceId(i, 0)
                drawablesCompat[2] =
                        if (id != 0) AppCompatResources.getDrawable(context, id) else null
            } else if (i == R.styleable.VectorCompatEditText_drawableBottomCompat) {
                val id = styledAttributes.getResourceId(i, 0)
                drawablesCompat[3] =
                        if (id != 0) AppCompatResources.getDrawable(context, id) else null

            } else if (i == R.styleable.VectorCompatEditText_drawableStartCompat) {
                val id = styledAttributes.getResourceId(i, 0)
                val drawable =
                        if (id != 0) AppCompatResources.getDrawable(context, id) else null

                // start replaces left only when it resolves to a drawable
                if (drawable != null) {
                    drawablesCompat[0] = drawable
                    // Records that a start or end drawable was given, which forces relative
                    // placement below even when the view had none of its own.
                    relativeCompat = true
                }
            } else if (i == R.styleable.VectorCompatEditText_drawableEndCompat) {
                val id = styledAttributes.getResourceId(i, 0)
                val drawable =
                        if (id != 0) AppCompatResources.getDrawable(context, id) else null

                // end replaces right only when it resolves to a drawable
                if (drawable != null) {
                    drawablesCompat[2] = drawable
                    relativeCompat = true
                }
            }

        }

        // From API 17, slots 0 and 2 are applied as start and end when a start or end drawable
        // is in use, so they swap sides in right-to-left layouts. Otherwise they are placed left
        // and right.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && (relativeCompat ||
                compoundDrawablesRelative[0] != null || compoundDrawablesRelative[2] != null)) {

            // A null slot falls back to what the superclass placed at that relative position, so
            // an existing top drawable survives when only a start drawable is supplied.
            val relative = compoundDrawablesRelative
            setCompoundDrawablesRelativeWithIntrinsicBounds(
                drawablesCompat[0] ?: relative[0],
                drawablesCompat[1] ?: relative[1],
                drawablesCompat[2] ?: relative[2],
                drawablesCompat[3] ?: relative[3])

        } else {
            // On API 16 and below this is the only path, so start and end attributes end up as
            // plain left and right.
            setCompoundDrawablesWithIntrinsicBounds(
                drawablesCompat[0] ?: compoundDrawables[0],
                drawablesCompat[1] ?: compoundDrawables[1],
                drawablesCompat[2] ?: compoundDrawables[2],
                drawablesCompat[3] ?: compoundDrawables[3])

        }

        // hasValue guards the getColor default of 0, so a view without drawableTint keeps its
        // drawables untinted.
        if (styledAttributes.hasValue(R.styleable.VectorCompatEditText_drawableTint)) {

            val tintColor =
                styledAttributes.getColor(R.styleable.VectorCompatEditText_drawableTint, 0)

            compoundDrawables.forEach {
                it?.let {
                    // wrap lets DrawableCompat tint on every API level, and mutate keeps the tint
                    // off other drawables loaded from the same resource.
                    DrawableCompat.setTint(DrawableCompat.wrap(it).mutate(), tintColor)
                }

            }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {


                // Start and end are tinted again because on API 17 and above they may be held
                // apart from the left and right drawables returned above.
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

        // The TypedArray must not be read after recycling, so every attribute access has to come
        // before this call.
        styledAttributes.recycle()

    }

    /**
     * Used by layout inflation; supplies editTextStyle as the default style attribute.
     */
    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet?) : this(
            context,
            attrs,
            R.attr.editTextStyle)

    constructor(context: Context) : this(context, null)
}
