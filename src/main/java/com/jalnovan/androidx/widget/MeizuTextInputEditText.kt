package com.jalnovan.androidx.widget

import android.content.Context
import android.util.AttributeSet
import com.google.android.material.R
import com.google.android.material.textfield.TextInputEditText

/**
 * The TextInputEditText the app's forms use. Its hint comes from the enclosing TextInputLayout
 * (TextInputEditText already answers getHint with the layout's hint, which some Meizu systems
 * need).
 */
class MeizuTextInputEditText @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = R.attr.editTextStyle
) : TextInputEditText(context, attrs, defStyleAttr)
