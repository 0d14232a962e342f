package com.jalnovan.android.common.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import androidx.annotation.LayoutRes

/**
 * Compound view that inflates its layout into itself on creation and then sets itself up.
 */
abstract class BaseViewGroup @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    init {
        View.inflate(context, getLayoutResId(), this)
        setupView()
    }

    @LayoutRes
    abstract fun getLayoutResId(): Int

    abstract fun setupView()
}
