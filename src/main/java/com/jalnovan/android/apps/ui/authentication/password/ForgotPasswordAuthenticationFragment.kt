/*
 * Shows the found account's e-mail in a message and sends the reset e-mail on request through
 * CheckEmailViewModel, whose result updates the message, the button and the progress bar.
 */
package com.jalnovan.android.apps.ui.authentication.password

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ProgressBar
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import com.jalnovan.android.apps.ui.authentication.R
import com.jalnovan.androidx.extensions.setVisible
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Second step of the forgot-password screen: the account was found, and the user asks for the
 * reset e-mail to be sent to it.
 */
class ForgotPasswordAuthenticationFragment : Fragment() {

    companion object {
        private const val ARGUMENT_EMAIL = "email"

        /**
         * The e-mail travels in the arguments so it survives the fragment being recreated.
         */
        fun newInstance(email: String) = ForgotPasswordAuthenticationFragment().apply {
            arguments = Bundle().apply { putString(ARGUMENT_EMAIL, email) }
        }
    }

    private val checkEmailViewModel: CheckEmailViewModel by viewModel()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.auth_fragment_forgot_password_authentication, container, false)
        // A missing argument gives an empty e-mail, which is still shown and sent.
        val email = arguments?.getString(ARGUMENT_EMAIL).orEmpty()
        val message = view.findViewById<TextView>(R.id.text)
        val send = view.findViewById<Button>(R.id.btn_send)
        val progress = view.findViewById<ProgressBar>(R.id.pb_loading)
        message.text = getString(R.string.auth_forgot_password_send_reset_message, email)
        send.setOnClickListener { checkEmailViewModel.sendResetPasswordEmail(email) }
        // Observed with the view's lifecycle so the callback stops with the view.
        checkEmailViewModel.result.observe(viewLifecycleOwner, Observer { resource ->
            progress.setVisible(resource.isLoading)
            // While loading, the send button is disabled, blocking a second request.
            send.isEnabled = !resource.isLoading
            // Success shows the returned text and hides the send button; a finished failure shows
            // the error message or the network-unavailable text.
            if (resource.isSuccess) {
                message.text = resource.data
                send.setVisible(false)
            } else if (!resource.isLoading) {
                message.text = resource.error?.message ?: getString(R.string.error_message_common_network_unavailable)
            }
        })
        return view
    }
}
