/*
 * Binds LoginViewModel to the login layout and turns its one-time events into dialogs and results.
 * An acknowledgement event shows a dialog backed by AcknowledgeViewModel, whose dismiss event
 * closes it and, when accepted, calls login again. A link event shows LinkAccountDialogFragment,
 * whose onLinkResult reports success. A ban or suspension stores its message in the account
 * manager and reports a cancel. Activity results are passed to both sign-in delegates.
 */
package com.jalnovan.android.apps.ui.authentication

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import com.jalnovan.android.apps.ui.authentication.databinding.LinkAccountConfirmBinding
import com.jalnovan.android.apps.ui.authentication.databinding.LoginFragmentBinding
import com.jalnovan.android.apps.ui.authentication.password.ForgotPasswordActivity
import com.jalnovan.android.apps.ui.authentication.social.FacebookSignInDelegate
import com.jalnovan.android.apps.ui.authentication.social.GoogleSignInDelegate
import com.jalnovan.android.domain.account.AccountManager
import com.jalnovan.androidx.observer.EventObserver
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The login screen used when the config turns the new e-mail login off: e-mail and password,
 * Google and Facebook, all through LoginViewModel. The outcome goes to the first
 * LoginResultCallback among the target fragment, the parent and the activity.
 */
class LoginFragment : Fragment(), LinkAccountDialogFragment.LinkAccountResultCallback {

    companion object {
        @JvmStatic
        fun newInstance() = LoginFragment()
    }

    private val viewModel: LoginViewModel by viewModel()
    private val acknowledgeViewModel: AcknowledgeViewModel by viewModel()
    /**
     * Kept so the acknowledgement dismiss event can close the dialog it belongs to.
     */
    private var acknowledgeDialog: AlertDialog? = null
    private val accountManager: AccountManager by inject()

    /**
     * Lazy: the first click or the first forwarded activity result creates each delegate.
     */
    private val googleSignInDelegate by lazy { GoogleSignInDelegate(this, viewModel) }
    private val facebookSignInDelegate by lazy { FacebookSignInDelegate(this, viewModel) }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val binding = LoginFragmentBinding.inflate(inflater, container, false)
        // Needed so the layout's LiveData bindings update with this fragment's lifecycle.
        binding.lifecycleOwner = this
        binding.setViewModel(viewModel)
        // Views are looked up by id rather than through the binding's fields.
        binding.root.findViewById<View>(R.id.google_signin_button).setOnClickListener { googleSignInDelegate.signIn() }
        binding.root.findViewById<View>(R.id.facebook_signin_button).setOnClickListener { facebookSignInDelegate.signIn() }
        binding.root.findViewById<View>(R.id.tv_forgot_password).setOnClickListener {
            startActivity(Intent(activity, ForgotPasswordActivity::class.java))
        }
        observeViewModel()
        return binding.root
    }

    private fun observeViewModel() {
        viewModel.loginSuccessEvent.observe(this, EventObserver { notifyResult(Activity.RESULT_OK) })
        viewModel.acknowledgeEvent.observe(this, EventObserver { showAcknowledge(it) })
        // The payload is whether the user accepted; the dialog closes either way.
        acknowledgeViewModel.dismissEvent.observe(this, EventObserver { accepted ->
            acknowledgeDialog?.dismiss()
            // Accepted (whatever the server answers): the sign-in goes on; cancelled: the member stays signed out.
            if (accepted) viewModel.login()
        })
        // A null message is replaced by the network-unavailable text in showMessage.
        viewModel.errorEvent.observe(this, EventObserver { showMessage(it.message) })
        viewModel.linkAccountEvent.observe(this, EventObserver {
            // Shown in the child fragment manager under a fixed tag.
            LinkAccountDialogFragment.newInstance(it).show(childFragmentManager, "dialog_link_account")
        })
        viewModel.failureEvent.observe(this, EventObserver {
            accountManager.setLoginError(it.message)
            notifyResult(Activity.RESULT_CANCELED)
        })
    }

    private fun showAcknowledge(data: AcknowledgeData) {
        // The token goes to AcknowledgeViewModel before the layout binds to it.
        acknowledgeViewModel.setAccessToken(data.accessToken)
        val binding = DataBindingUtil.inflate<LinkAccountConfirmBinding>(layoutInflater, R.layout.auth_dialog_acknowledge, null, false)
        binding.setViewModel(acknowledgeViewModel)
        // The dialog's title is the title carried by the access token.
        acknowledgeDialog = AlertDialog.Builder(requireContext()).setTitle(data.accessToken.title).setView(binding.root).show()
    }

    private fun showMessage(message: String?) {
        AlertDialog.Builder(requireContext())
            .setTitle(R.string.auth_login_error_dialog_title)
            .setMessage(message ?: getString(R.string.error_message_common_network_unavailable))
            .setPositiveButton(R.string.common_ok, null)
            .show()
    }

    /**
     * The first match wins: target fragment, then parent, then activity; with none, the result is
     * dropped. The activity's intent goes along as the data.
     */
    private fun notifyResult(resultCode: Int) {
        ((targetFragment as? LoginResultCallback)
            ?: (parentFragment as? LoginResultCallback)
            ?: (activity as? LoginResultCallback))?.onLoginResult(resultCode, activity?.intent)
    }

    override fun onLinkResult() {
        notifyResult(Activity.RESULT_OK)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Each delegate gets every result; the Google one ignores request codes other than its
        // own.
        googleSignInDelegate.onActivityResult(requestCode, resultCode, data)
        facebookSignInDelegate.onActivityResult(requestCode, resultCode, data)
    }
}
