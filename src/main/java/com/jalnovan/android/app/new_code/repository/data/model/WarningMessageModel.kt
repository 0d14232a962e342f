package com.jalnovan.android.app.new_code.repository.data.model

import androidx.appcompat.widget.AppCompatTextView
import com.jalnovan.androidx.widget.MeizuTextInputEditText

/**
 * A message to show under a field of a form: `status` "success" shows it in green, "fail" in red,
 * "disable" in red and locks the field.
 */
data class WarningMessageModel(
    val message: String?,
    val status: String,
    val editText: MeizuTextInputEditText,
    val textView: AppCompatTextView
)
