/*
 * Runs a login screen. It inflates a data-bound layout backed by two login view models and wires
 * the password editor and the buttons to several actions: email and password sign-in, Google and
 * Facebook delegates, the forgot-password screen and the terms screen. View-model results become
 * dialogs, field errors or a login-result callback. Email and password sign-in goes through
 * newLoginViewModel.login, and its answer arrives on resultNewLoginModelLive, where the status
 * decides whether the token is saved, an error is recorded or the session is cleared. Social
 * sign-in results come back through onActivityResult to the delegates, which report through
 * loginViewModel events. Success and cancellation reach whichever of the target fragment, parent
 * fragment or activity implements LoginResultCallback.
 */
package com.jalnovan.android.app.new_code.ui.login

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.Observer
import com.google.android.material.textfield.TextInputLayout
import com.jalnovan.android.app.R
import com.jalnovan.android.app.databinding.LoginBindingBase
import com.jalnovan.android.app.new_code.base.NewBaseFragment
import com.jalnovan.android.app.new_code.repository.data.member_service.login.authen.ResultErrorData
import com.jalnovan.android.app.new_code.singleton.AnalyticSingleton
import com.jalnovan.android.app.new_code.singleton.AnalyticSingletonInterface
import com.jalnovan.android.app.new_code.viewmodel.LoginViewModel as NewLoginViewModel
import com.jalnovan.android.app.ui.terms.TermsActivity
import com.jalnovan.android.apps.ui.authentication.AcknowledgeViewModel
import com.jalnovan.android.apps.ui.authentication.LinkAccountDialogFragment
import com.jalnovan.android.apps.ui.authentication.LoginResultCallback
import com.jalnovan.android.apps.ui.authentication.LoginViewModel
import com.jalnovan.android.apps.ui.authentication.SocialAccount
import com.jalnovan.android.apps.ui.authentication.password.ForgotPasswordActivity
import com.jalnovan.android.apps.ui.authentication.social.FacebookSignInDelegate
import com.jalnovan.android.apps.ui.authentication.social.GoogleSignInDelegate
import com.jalnovan.android.common.dialog.AlertDialogFragment
import com.jalnovan.android.data.model.response.AccessTokenData
import com.jalnovan.android.domain.account.AccountManager
import com.jalnovan.android.manager.analytic.AnalyticsHelper
import com.jalnovan.androidx.extensions.parseAsHtml
import com.jalnovan.androidx.observer.EventObserver
import com.jalnovan.androidx.util.ResourceUtils
import com.jalnovan.androidx.widget.MeizuTextInputEditText
import com.jalnovan.androidx.widget.VectorCompatButton
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class NewLoginFragment (override val layoutResId: Int = R.layout.fragment_new_login) : NewBaseFragment(layoutResId), View.OnClickListener, AnalyticSingletonInterface, LinkAccountDialogFragment.LinkAccountResultCallback, AlertDialogFragment.OnDialogFragmentListener {

    companion object {
        @JvmStatic
        fun newInstance(referrer: String) = NewLoginFragment().apply {
            arguments = Bundle().apply {
                putString("com.jalnovan.android.intent.extra.referrer", referrer)
            }
        }
    }

    /**
     * Set only when the host is a LoginActivity. The back button's click uses it, so that click
     * needs such a host or the lateinit access throws.
     */
    private lateinit var mActivity: LoginActivity

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is LoginActivity) {
            mActivity = context
        }
    }

    override fun restoreArguments(args: Bundle) {
        super.restoreArguments(args)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
    }

    override fun screeTracking() {
        analyticsHelper.screenTrack(this)
    }

    /**
     * Handles the social sign-in flows and emits the acknowledge, error, link-account, success and
     * failure events observed in observeViewModels.
     */
    private val loginViewModel: LoginViewModel by viewModel()

    /**
     * Holds the email and password LiveData bound to the layout, performs the credential login,
     * and publishes its response.
     */
    private val newLoginViewModel: NewLoginViewModel by viewModel()

    private val acknowledgeViewModel: AcknowledgeViewModel by viewModel()

    private val accountManager by inject<AccountManager>()

    private val analyticsHelper by inject<AnalyticsHelper>()

    private val analyticSingletonInterface: AnalyticSingletonInterface = this

    /**
     * Every button in initButtons shares this one listener, and onClick tells the buttons apart by
     * comparing views.
     */
    private val onClickListener: View.OnClickListener = this

    /**
     * Both delegates are created lazily, on the first social button click or the first activity
     * result. They share loginViewModel, so their results come out as its events.
     */
    private val googleSignInDelegate by lazy { GoogleSignInDelegate(this, loginViewModel) }
    private val facebookSignInDelegate by lazy { FacebookSignInDelegate(this, loginViewModel) }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val binding = LoginBindingBase.inflate(inflater, container, false)
        // A lifecycle owner is needed so that the LiveData bound in the layout updates the views.
        binding.lifecycleOwner = this
        binding.authenticationViewModel = loginViewModel
        binding.loginViewModel = newLoginViewModel
        return binding.root
    }

    override fun setupView() {
        // The order runs editor, then view-model observers, then load-state observer, then
        // buttons. Each step looks views up with requireView, so this must run after the view
        // exists.
        super.setupView()
        initPasswordEditor()
        observeViewModels()
        initResultData()
        initButtons()
    }

    override fun onResume() {
        super.onResume()
    }

    private fun initPasswordEditor() {
        requireView().findViewById<MeizuTextInputEditText>(R.id.password).setOnEditorActionListener { _, actionId, event ->
            when (actionId) {
                // Any of these four IME actions submits the form, so the keyboard's action key
                // signs in whatever label the layout gives it.
                EditorInfo.IME_ACTION_DONE,
                EditorInfo.IME_ACTION_GO,
                EditorInfo.IME_ACTION_NEXT,
                EditorInfo.IME_ACTION_SEND -> {
                    validateAndSignIn()
                    true
                }
                else -> {
                    // Keyboards that send a raw Enter key instead of an IME action are caught
                    // here. Only the key-down event counts, so one press does not submit twice.
                    if (event != null && event.keyCode == KeyEvent.KEYCODE_ENTER && event.action == KeyEvent.ACTION_DOWN) {
                        validateAndSignIn()
                        true
                    } else {
                        false
                    }
                }
            }
        }
    }

    private fun initButtons() {
        requireView().findViewById<VectorCompatButton>(R.id.googleSigninButton).setOnClickListener(onClickListener)
        requireView().findViewById<VectorCompatButton>(R.id.facebookSigninButton).setOnClickListener(onClickListener)
        requireView().findViewById<TextView>(R.id.tvForgotPassword).setOnClickListener(onClickListener)
        requireView().findViewById<VectorCompatButton>(R.id.signInButton).setOnClickListener(onClickListener)
        requireView().findViewById<ImageView>(R.id.btnGoBack).setOnClickListener(onClickListener)
        requireView().findViewById<TextView>(R.id.tvAboutTos).setOnClickListener(onClickListener)
        requireView().findViewById<TextView>(R.id.tvAboutPrivacy).setOnClickListener(onClickListener)
    }

    private fun initResultData() {
        // Error codes reported by the initial load state of the base fragment
        fragmentInitialLoad.observe(this, Observer {
            // Any other status, or a null value, is ignored here. For example, status -14 shows
            // the network-unavailable text and -9 shows the generic error text.
            when (it?.status) {
                -14 -> displayAlertDialog(ResourceUtils.getString(R.string.error_message_common_network_unavailable))
                -9 -> displayAlertDialog(ResourceUtils.getString(R.string.txt_something_wrong))
            }
        })
    }

    private fun showLinkAccountDialog(data: SocialAccount?) {
        // The dialog reports back through onLinkResult, because this fragment implements
        // LinkAccountResultCallback and the dialog is shown on the child fragment manager.
        val fragment = LinkAccountDialogFragment.newInstance(data)
        fragment.show(childFragmentManager, "dialog_link_account")
    }

    private fun displayAlertDialog(errorMessage: String?) {
        val builder = AlertDialogFragment.AlertDialogBuilder(requireContext())
        builder.setTitle(R.string.auth_login_error_dialog_title)
        // A message from the server is parsed as HTML before it is shown. With no message, the
        // network-unavailable text is used instead.
        if (errorMessage != null) {
            builder.setMessage(errorMessage.parseAsHtml())
        } else {
            builder.setMessage(R.string.error_message_common_network_unavailable)
        }
        builder.setPositiveButton(R.string.common_ok)
        val dialog = builder.build()

        dialog.show(childFragmentManager, "dialog_error")
    }

    private fun getLoginResultCallback(): LoginResultCallback? {
        // The first match wins, checked in this order: target fragment, then parent fragment, then
        // activity. If none implements the callback, success and cancellation are silently
        // dropped.
        return (targetFragment as? LoginResultCallback)
                ?: (parentFragment as? LoginResultCallback)
                ?: (activity as? LoginResultCallback)
    }

    fun onNoContentButtonClick() {
        notifyLoginSucceeded()
    }

    override fun onLinkResult() {
        notifyLoginSucceeded()
    }

    private fun notifyLoginSucceeded() {
        // The host activity's own intent is passed back with the result code. If the fragment is
        // detached, it passes null.
        getLoginResultCallback()?.onLoginResult(Activity.RESULT_OK, activity?.intent)
    }

    private fun notifyLoginCancelled() {
        getLoginResultCallback()?.onLoginResult(Activity.RESULT_CANCELED, activity?.intent)
    }

    private fun saveTokenAndFinish(data: AccessTokenData) {
        // The steps run in this order: the token is stored, then the member-info load is started,
        // then success is reported to the callback.
        accountManager.saveToken(data)

        newLoginViewModel.loadMemberInfo()

        notifyLoginSucceeded()
    }

    private var isInitPageViewFirst: Boolean = true

    override fun onDestroyView() {
        super.onDestroyView()
    }

    private fun validateAndSignIn() {
        // Sign-in is skipped silently when either field is null or empty. No error is shown in
        // that case.
        val email = newLoginViewModel.emailLive.value ?: return
        val password = newLoginViewModel.passwordLive.value ?: return

        if (email.isNotEmpty() && password.isNotEmpty())
            signInWithCredentials(email, password)
    }

    private fun signInWithCredentials(email: String, password: String) {
        // The base fragment's load and network state holders are passed in. The load-state codes
        // observed in initResultData are therefore the ones this login reports.
        newLoginViewModel.login(
            fragmentInitialLoad,
            fragmentNetworkState,
                email,
                password)
    }

    private fun observeViewModels() {
        // Success is reported to the callback first. The access token from the event is then
        // handed to acknowledgeViewModel.
        loginViewModel.acknowledgeEvent.observe(this, EventObserver { data ->
            onNoContentButtonClick()
            acknowledgeViewModel.setAccessToken(data.accessToken)
        })

        loginViewModel.errorEvent.observe(this, EventObserver { data ->
            displayAlertDialog(data.message)
        })

        loginViewModel.linkAccountEvent.observe(this, EventObserver { data ->
            showLinkAccountDialog(data)
        })

        loginViewModel.loginSuccessEvent.observe(this, EventObserver {
            notifyLoginSucceeded()
        })

        loginViewModel.failureEvent.observe(this, EventObserver { data ->
            accountManager.setLoginError(data.message)
            notifyLoginCancelled()
        })

        newLoginViewModel.resultNewLoginModelLive.observe(this, Observer { response ->
            response ?: return@Observer displayAlertDialog(ResourceUtils.getString(R.string.txt_something_wrong))

            if (response.success) {
                val result = response.data ?: return@Observer displayAlertDialog(ResourceUtils.getString(R.string.txt_something_wrong))
                // The status decides the outcome. A null status, or status 1, 2 or 3, saves the
                // token and reports success. Status 0 records the message, falling back to the
                // generic text, and reports cancellation. Any other value, such as 5, only clears
                // the session and notifies nobody.
                when(result.status ?: return@Observer saveTokenAndFinish(result)) {
                    1 -> saveTokenAndFinish(result)
                    2 -> saveTokenAndFinish(result)
                    3 -> saveTokenAndFinish(result)
                    0 -> {
                        accountManager.setLoginError(result.message ?: ResourceUtils.getString(R.string.txt_something_wrong))
                        notifyLoginCancelled()
                    }
                    else -> accountManager.clearSession()
                }
            } else {
                // A failed response goes to the field-error handling. The generic text is used as
                // the message when the server gives none.
                updateErrorResponse(response.errors, response.message ?: ResourceUtils.getString(R.string.txt_something_wrong))
            }
        })

        newLoginViewModel.emailLive.observe(this, Observer { data ->
            if(data.isEmpty())
                requireView().findViewById<TextInputLayout>(R.id.loginEmailLayout).isErrorEnabled = false
        })

        newLoginViewModel.passwordLive.observe(this, Observer { data ->
            if(data.isEmpty())
                requireView().findViewById<TextInputLayout>(R.id.loginPasswordLayout).isErrorEnabled = false
        })
    }

    private fun updateErrorResponse(resultErrorResponse: ResultErrorData?, message: String) {
        // When per-field errors exist, each layout shows its field's message or has its error
        // turned off. The general message is not shown in this case.
        resultErrorResponse?.also {
            it.email?.also { email ->
                requireView().findViewById<TextInputLayout>(R.id.loginEmailLayout).isErrorEnabled = true
                requireView().findViewById<TextInputLayout>(R.id.loginEmailLayout).error = email.message
            } ?: run {
                requireView().findViewById<TextInputLayout>(R.id.loginEmailLayout).isErrorEnabled = false
            }

            it.password?.also { password ->
                requireView().findViewById<TextInputLayout>(R.id.loginPasswordLayout).isErrorEnabled = true
                requireView().findViewById<TextInputLayout>(R.id.loginPasswordLayout).error = password.message
            } ?: run {
                requireView().findViewById<TextInputLayout>(R.id.loginPasswordLayout).isErrorEnabled = false
            }
        } ?: run {
            // Without per-field errors, the message goes to a dialog and both field errors are
            // cleared.
            displayAlertDialog(message)
            requireView().findViewById<TextInputLayout>(R.id.loginEmailLayout).isErrorEnabled = false
            requireView().findViewById<TextInputLayout>(R.id.loginPasswordLayout).isErrorEnabled = false
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Every result is passed to both delegates, whatever the request code. Each delegate is
        // expected to ignore results that are not its own.
        googleSignInDelegate.onActivityResult(requestCode, resultCode, data)
        facebookSignInDelegate.onActivityResult(requestCode, resultCode, data)
    }

    override fun onPositiveButtonClick(tag: String?) {

    }

    override fun onNegativeButtonClick(tag: String?) {

    }

    override fun onEventClick(actionCode: String, eventName: String) {
        // The first argument is always the ga_pageview_setting string. Only the action code and
        // event name vary from call to call.
        AnalyticSingleton.getInstance().setAnalyticEvent(ResourceUtils.getString(R.string.ga_pageview_setting), actionCode, eventName)
    }

    override fun onClick(v: View?) {
        v?.also {
            // Views are matched by identity against fresh lookups on each click. A view not listed
            // here falls through and nothing happens.
            when (v) {
                requireView().findViewById<View>(R.id.googleSigninButton) -> googleSignInDelegate.signIn()
                requireView().findViewById<View>(R.id.facebookSigninButton) -> facebookSignInDelegate.signIn()
                requireView().findViewById<View>(R.id.tvForgotPassword) -> startActivity(Intent(getActivity(), ForgotPasswordActivity::class.java))
                requireView().findViewById<View>(R.id.signInButton) -> validateAndSignIn()
                requireView().findViewById<View>(R.id.btnGoBack) -> mActivity.finish()
                // The Terms of Service and privacy links open the same activity and differ only in
                // the integer term type they put in the extras.
                requireView().findViewById<View>(R.id.tvAboutTos) -> startActivity(createIntent(TermsActivity::class.java) {
                    putInt("com.jalnovan.android.extras.TERM_TYPE", 2)
                })
                requireView().findViewById<View>(R.id.tvAboutPrivacy) -> startActivity(createIntent(TermsActivity::class.java) {
                    putInt("com.jalnovan.android.extras.TERM_TYPE", 3)
                })

            }
        }
    }
}
