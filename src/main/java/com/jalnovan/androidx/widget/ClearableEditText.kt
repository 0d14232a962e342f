/*
 * Manages a clear icon in the right compound-drawable slot. Focus and text changes show or hide
 * the icon, and a touch from the right compound padding outward clears the text while the icon is
 * shown. isClearIconVisible tracks whether the icon is set, and touch detection relies on it.
 * Clearing calls the optional listener, and text becoming empty while focused calls the
 * ClearableEditTextInterface.
 */
package com.jalnovan.androidx.widget

import com.jalnovan.androidx.base.R
import android.content.Context
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.appcompat.content.res.AppCompatResources

/**
 * EditText that shows a clear icon while focused and not empty; touching the icon clears the text.
 */
class ClearableEditText @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.editTextStyle
) : VectorCompatEditText(context, attrs, defStyleAttr) {

    private var clearListener: (() -> Unit)? = null
    private var clearableEditTextInterface: ClearableEditTextInterface? = null

    private var clearDrawable: Drawable?
    private var isClearIconVisible = false

    init {
        // A right drawable supplied through layout attributes takes precedence over the library's
        // default clear icon.
        val drawable = compoundDrawables[2] ?: run {
            val drawableId = R.drawable.ic_clearable_edittext_clear
            if (drawableId == 0) null else AppCompatResources.getDrawable(context, drawableId)
        }
        clearDrawable = drawable
    }

    fun setOnTextClearListener(listener: (() -> Unit)?) {
        this.clearListener = listener
    }

    fun setClearableEditTextInterface(clearableEditTextInterface: ClearableEditTextInterface) {
        this.clearableEditTextInterface = clearableEditTextInterface
    }

    override fun onTextChanged(text: CharSequence?, start: Int, before: Int, after: Int) {
        if (hasFocus()) {
            // The icon changes only while the field is focused, so text set on an unfocused field
            // does not show it.
            setClearIconVisible(text?.isNotEmpty() == true)
            // Null text makes this comparison false, so only non-null empty text triggers the
            // callback.
            if (text?.isNotEmpty() == false) {
                clearableEditTextInterface?.onClearableEditTextClick()
            }
        }
    }

    override fun onFocusChanged(focused: Boolean, direction: Int, previouslyFocusedRect: Rect?) {
        val hasText: Boolean = this.text.isNullOrEmpty().not()
        setClearIconVisible(focused && hasText)
        super.onFocusChanged(focused, direction, previouslyFocusedRect)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        return if (isClearIconTouched(event)) {
            text = null
            event.action = MotionEvent.ACTION_CANCEL
            setClearIconVisible(false)
            // This returns false whether or not a listener is set, so the touch is reported as not
            // consumed.
            clearListener?.invoke()?.let {
                return false
            } ?: false
        } else {
            super.onTouchEvent(event)
        }
    }

    private fun isClearIconTouched(event: MotionEvent): Boolean {
        if (!isClearIconVisible) {
            return false
        }
        val eventX = event.x.toInt()
        // Any touch from the start of the right compound padding to the right edge counts as a
        // hit; for example, a width of 300 with padding 48 makes x values of 252 and above hits.
        val right = (width - compoundPaddingRight)
        return eventX >= right
    }

    private fun setClearIconVisible(visible: Boolean) {
        val clearDrawableToUse = if (visible) clearDrawable else null
        // The left, top and bottom drawables are passed back unchanged, so only the right slot is
        // replaced.
        this.setCompoundDrawablesWithIntrinsicBounds(
            compoundDrawables[0], // left
            compoundDrawables[1], // top
            clearDrawableToUse, // right
            compoundDrawables[3] // bottom
        )
        isClearIconVisible = visible
    }

}
