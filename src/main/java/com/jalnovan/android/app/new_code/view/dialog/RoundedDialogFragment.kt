package com.jalnovan.android.app.new_code.view.dialog

import android.os.Bundle
import android.view.View
import androidx.fragment.app.DialogFragment
import com.jalnovan.android.Jalnovan.com.R

/** A dialog fragment drawn on a rounded card: the window's own frame is made transparent. */
open class RoundedDialogFragment : DialogFragment() {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        dialog?.window?.setBackgroundDrawableResource(android.R.color.transparent)
        view.setBackgroundResource(R.drawable.bg_rounded_dialog)
    }
}
