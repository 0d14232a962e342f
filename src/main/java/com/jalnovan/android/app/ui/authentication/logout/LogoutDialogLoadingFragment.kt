package com.jalnovan.android.app.ui.authentication.logout

import android.app.Dialog
import android.os.Bundle
import android.widget.ProgressBar
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.jalnovan.android.Jalnovan.com.R

/**
 * Shown while the logout request runs; it can't be dismissed by the user.
 */
class LogoutDialogLoadingFragment : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        isCancelable = false
        return AlertDialog.Builder(requireContext())
            .setMessage(R.string.logout_loading_message)
            .setView(ProgressBar(requireContext()))
            .create()
    }
}
