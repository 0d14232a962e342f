/*
 * Runs a screen where the user types an email address, either to register one when none exists or
 * to replace the active one. After a one-second pause in typing, the text is format-checked and,
 * if valid, sent to the verify-email view model; a positive answer enables the submit button.
 * Submit asks the detect-login view model which credentials the account has, and that decides
 * which verification screen opens next. That screen's returned string is passed back to the host
 * activity. `state` and `referrer` from the arguments drive the title, the header, the note and
 * `screenName`, which `onResume` reads for the first screen-view event.
 */
package com.jalnovan.android.app.new_code.ui.account_setting.general_information.register_email

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.Html
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import com.jalnovan.android.Jalnovan.com.R
import com.jalnovan.android.app.new_code.base.NewBaseFragment
import com.jalnovan.android.app.new_code.model.NetworkState
import com.jalnovan.android.app.new_code.repository.data.member_service.setting.account.detect_login.ResultDetectLoginModel
import com.jalnovan.android.app.new_code.repository.data.member_service.setting.account.verify_email.ResultVerifyEmailModel
import com.jalnovan.android.app.new_code.repository.data.model.WarningMessageModel
import com.jalnovan.android.app.new_code.singleton.AnalyticSingleton
import com.jalnovan.android.app.new_code.singleton.AnalyticSingletonInterface
import com.jalnovan.android.app.new_code.ui.account_setting.verified_by.password_only.PasswordOnlyActivity
import com.jalnovan.android.app.new_code.ui.account_setting.verified_by.password_or_social.PasswordOrSocialContactActivity
import com.jalnovan.android.app.new_code.ui.account_setting.verified_by.password_or_social.PasswordOrSocialContactFragment
import com.jalnovan.android.app.new_code.ui.account_setting.verified_by.password_or_social.PasswordOrSocialContactModel
import com.jalnovan.android.app.new_code.utils.EmailValidator
import com.jalnovan.android.app.new_code.viewmodel.DetectLoginViewModel
import com.jalnovan.android.app.new_code.viewmodel.VerifyEmailViewModel
import com.jalnovan.android.common.text.SimpleTextWatcher
import com.jalnovan.android.manager.analytic.AnalyticsHelper
import androidx.core.view.isVisible
import com.jalnovan.androidx.util.ResourceUtils
import kotlinx.android.synthetic.main.fragment_register_email.*
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

/** A simple [Fragment] subclass. */
class RegisterEmailFragment(override val layoutResId: Int = R.layout.fragment_register_email) :
    NewBaseFragment(layoutResId),
    View.OnClickListener,
    AnalyticSingletonInterface {

    // region Variables
    private lateinit var mActivity: RegisterEmailActivity

    /**
     * Answers whether the typed email can be used; its result is handled in `observeViewModels`
     * and drives the submit buttons.
     */
    private val verifyEmailViewModel: VerifyEmailViewModel by viewModel()

    /**
     * Reports whether the account has a password and which social logins it has, which decides the
     * next screen after submit.
     */
    private val detectLoginViewModel: DetectLoginViewModel by viewModel()

    private val analyticsHelper: AnalyticsHelper by inject()

    /**
     * The pending debounced check. It is kept so each keystroke, and each way of leaving the
     * screen, can cancel it before it runs.
     */
    private var runnable: Runnable? = null

    /**
     * Only "no_email" and "active" are acted on for the title and `screenName`; any other value,
     * including "active", counts as a change in the header and note.
     */
    private var state: String? = null
    private var emailActive: String? = null
    /**
     * Updated on every keystroke, before validation, so the next screen always receives the latest
     * text.
     */
    private var email: String = ""
    /**
     * Set from the detect-login result; read only by `checkGotoNextPage`.
     */
    private var isPassword: Boolean = false
    /**
     * Only the facebook and google fields are written, and only when the result has them. Nothing
     * resets them, so values from an earlier detect-login result stay in place.
     */
    private val passwordOrSocialContactModel: PasswordOrSocialContactModel = PasswordOrSocialContactModel()

    private lateinit var referrer: String
    /**
     * Assigned only in `setupToolbar` when `state` is "no_email" or "active"; any read before
     * that, or with another state, throws.
     */
    private lateinit var screenName: String
    private lateinit var category: String

    private val analyticSingletonInterface: AnalyticSingletonInterface = this
    private val onClickListener: View.OnClickListener = this

    /**
     * Bound to the main looper so the debounced check runs on the UI thread and can touch views.
     */
    private val handler: Handler = Handler(Looper.getMainLooper())

    /**
     * These page names are appended directly to `referrer` to build `screenName`.
     */
    private val screenRegisterEmail: String = ResourceUtils.getString(R.string.ga_pageview_register_email)
    private val screenChangeEmail: String = ResourceUtils.getString(R.string.ga_pageview_change_email)

    /**
     * Keeps the screen-view event to the first `onResume`, so returning from the verification
     * screens doesn't log it again.
     */
    private var isInitPageViewFirst: Boolean = true
    // endregion

    //region Activity Fragment Override Mandatory
    override fun onAttach(context: Context) {
        super.onAttach(context)

        // `mActivity` is assigned only when the host is a `RegisterEmailActivity`; under any other
        // host every later use throws.
        if (context is RegisterEmailActivity) {
            mActivity = context
        }
    }

    override fun restoreArguments(args: Bundle) {
        super.restoreArguments(args)

        state = args.getString("EXTRA_REGISTER_EMAIL_STATE")
        emailActive = args.getString("EXTRA_REGISTER_EMAIL_EMAIL_ACTIVE")

        // The defaults apply when the key is missing or the stored value is null, as it is when
        // `newInstance` gets a null category.
        referrer = args.getString("com.jalnovan.android.intent.extra.referrer") ?: ResourceUtils.getString(R.string.default_pageview_referrer)
        category = args.getString("com.jalnovan.android.intent.extra.category") ?: ResourceUtils.getString(R.string.ga_pageview_register_email)
    }

    override fun setupToolbar() {
        setHasOptionsMenu(true)

        val activity = requireActivity() as? AppCompatActivity

        activity?.let {
            // set toolbar
            it.setSupportActionBar(toolbar)
            val supportActionBar = it.supportActionBar

            when (supportActionBar) {
                null -> {
                    // do nothing
                }
                else -> {
                    // set title
                    if (!state.isNullOrEmpty()) {
                        when (state) {
                            "no_email" -> {
                                supportActionBar.setTitle(R.string.toolbar_title_register_email)
                                // The two strings are joined with nothing in between.
                                screenName = referrer + "" + screenRegisterEmail
                            }
                            "active" -> {
                                supportActionBar.setTitle(R.string.toolbar_title_register_email_change)
                                screenName = referrer + "" + screenChangeEmail
                            }
                        }
                    }

                    // show back
                    supportActionBar.setDisplayHomeAsUpEnabled(true)
                }
            }
        }

        // The toolbar back arrow logs a top-back click and cancels any pending email check, so it
        // can't fire after the screen is closing.
        toolbar.setNavigationOnClickListener {
            onEventClick(ResourceUtils.getString(R.string.ga_action_click), ResourceUtils.getString(R.string.ga_label_top_back))
            removeCallbacksRunnable()
            onBackPressedCallBackCanceled(mActivity)
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
    }

    override fun screeTracking() {
        analyticsHelper.setScreenClass(this)
    }

    /**
     * The text watcher and the observers are set up before the buttons can be used, so no result
     * arrives before it has a handler.
     */
    override fun setupView() {
        super.setupView()
        setupEmailWatcher()
        observeViewModels()
        setupButtons()
        observeActionState()

        setSectionHeader()
        setSectionMessageNote()
    }

    override fun onResume() {
        super.onResume()
        if (isInitPageViewFirst) {
            // Reads `screenName`, so `setupToolbar` must already have assigned it.
            AnalyticSingleton.getInstance().setAnalyticScreenView(mActivity, screenName, javaClass.simpleName)
            isInitPageViewFirst = false
        }
    }
    //endregion

    //region Extensions Functions
    private fun setupEmailWatcher() {
        etEmail
            .addTextChangedListener(object : SimpleTextWatcher() {

                override fun afterTextChanged(editable: Editable) {
                    runnable?.let {
                        handler.removeCallbacks(it)
                    }

                    email = editable.toString()
                    // validate and check the email once typing has paused
                    runnable = Runnable {
                        // Empty text clears warnings and disables submit. A badly formed address
                        // shows a failure with no network call. Only a valid format reaches the
                        // availability request.
                        if (editable.toString().isNotEmpty()) {
                            if (EmailValidator.isValid(email)) checkEmailAvailable(email) else showEmailFailure(ResourceUtils.getString(R.string.txt_register_email_warn_fail))
                        } else clearWarningMessage()
                    }
                    handler.postDelayed(runnable!!, 1000)
                }

                override fun beforeTextChanged(sequence: CharSequence, start: Int, count: Int, after: Int) {}

                override fun onTextChanged(sequence: CharSequence, start: Int, before: Int, count: Int) {}
            })
    }

    private fun setupButtons() {
        // Only the active submit button gets a click listener here; the inactive one has none.
        btnSubmitActive.setOnClickListener(onClickListener)
        btnCancel.setOnClickListener(onClickListener)
    }

    private fun observeActionState() {
        // Both view model calls report progress and errors through `fragmentInitialLoad`, so this
        // one observer handles both.
        fragmentInitialLoad.observe(this, Observer<NetworkState> { networkState ->
            networkState ?: return@Observer
            // state codes of NetworkState
            when (networkState.code) {
                -9 -> {
                    include_layout_action_loading.isVisible = false
                    parentRegisterEmailLayout.isVisible = true

                    showDialog1Button(mActivity, networkState.throwable?.message ?: ResourceUtils.getString(R.string.txt_something_wrong), category, ResourceUtils.getString(R.string.ga_something_wrong))
                }
                -14 -> {
                    include_layout_action_loading.isVisible = false
                    parentRegisterEmailLayout.isVisible = true

                    showDialog1Button(mActivity, networkState.throwable?.message ?: ResourceUtils.getString(R.string.error_message_no_internet), category, ResourceUtils.getString(R.string.ga_no_internet))
                }
                -11 -> {
                    AnalyticSingleton.getInstance().setAnalyticScreenView(mActivity, ResourceUtils.getString(R.string.ga_no_data), javaClass.simpleName)
                }
                -5 -> {
                    AnalyticSingleton.getInstance().setAnalyticScreenView(mActivity, ResourceUtils.getString(R.string.ga_something_wrong), javaClass.simpleName)
                }
                -4 -> {
                    AnalyticSingleton.getInstance().setAnalyticScreenView(mActivity, ResourceUtils.getString(R.string.ga_no_internet), javaClass.simpleName)
                }
                -8 -> {
                    include_layout_action_loading.isVisible = true
                    parentRegisterEmailLayout.isVisible = false
                }
                -6 -> {
                }
                else -> {
                    include_layout_action_loading.isVisible = false
                    parentRegisterEmailLayout.isVisible = true
                }
            }
        })
    }

    private fun setSectionHeader() {
        // The header with the current email shows only outside "no_email" and only when there is a
        // non-empty active email.
        if (state == "no_email") {
            parentHeaderLayout.visibility = View.GONE
        } else {
            if (emailActive.isNullOrEmpty().not()) {
                tvCurrentEmail.text = emailActive
                parentHeaderLayout.visibility = View.VISIBLE
            } else {
                parentHeaderLayout.visibility = View.GONE
            }
        }
    }

    private fun setSectionMessageNote() {
        val registerEmail = ResourceUtils.getString(R.string.txt_register_email_message_note)
        val changeEmail = ResourceUtils.getString(R.string.txt_register_email_message_note_change)

        // API 24 and above need the mode flag. Older versions use the single-argument form, whose
        // deprecation warning is suppressed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            if (state == "no_email") {
                tvMessageNote.text = Html.fromHtml(registerEmail, Html.FROM_HTML_MODE_COMPACT)
            } else {
                tvMessageNote.text = Html.fromHtml(changeEmail, Html.FROM_HTML_MODE_COMPACT)
            }
        } else {
            @Suppress("DEPRECATION")
            if (state == "no_email") {
                tvMessageNote.text = Html.fromHtml(registerEmail)
            } else {
                tvMessageNote.text = Html.fromHtml(changeEmail)
            }
        }
    }

    private fun clearWarningMessage() {
        // Calls the two-argument overload, which takes the field and its message view.
        clearWarningMessage(etEmail, tvMessage)

        // An empty field must never leave submit enabled.
        hideSubmitButton()
    }

    private fun showEmailFailure(message: String) {
        val emailStatusList = ArrayList<WarningMessageModel>()
        // A single "fail" entry tied to the email field and its message view.
        emailStatusList.add(WarningMessageModel(message, "fail", etEmail, tvMessage))
        showWarningMessage(mActivity, emailStatusList, category = category, label = ResourceUtils.getString(R.string.ga_something_wrong))

        // A malformed address disables submit even if an earlier address passed.
        hideSubmitButton()
    }

    /**
     * The two submit buttons swap places, so exactly one of them is visible after either call.
     */
    private fun showSubmitButton() {
        btnSubmitInActive.visibility = View.GONE
        btnSubmitActive.visibility = View.VISIBLE
    }
    private fun hideSubmitButton() {
        btnSubmitInActive.visibility = View.VISIBLE
        btnSubmitActive.visibility = View.GONE
    }

    /**
     * With a password plus a Facebook or Google link, the combined screen opens (request 1007).
     * With a password alone, the password-only screen opens (1006). Without a password, the
     * social-contact flow starts through `PasswordOrSocialContactFragment`.
     */
    private fun checkGotoNextPage() {
        if (isPassword) {
            if (passwordOrSocialContactModel.facebook != null || passwordOrSocialContactModel.google != null) {
                gotoPasswordOrSocialContactActivity()
            } else {
                gotoPasswordOnlyActivity()
            }
        } else {
            PasswordOrSocialContactFragment.startSocialContact(mActivity, email, state, passwordOrSocialContactModel, screenName, category)
        }
    }

    private fun gotoPasswordOnlyActivity() {
        PasswordOnlyActivity.startActivityForResult(mActivity, "email", email, state, screenName, category, 1006)
    }

    private fun gotoPasswordOrSocialContactActivity() {
        PasswordOrSocialContactActivity.startActivityForResult(mActivity, "email", email, state, passwordOrSocialContactModel, screenName, category, 1007)
    }

    /**
     * Meant for the host's system-back handling. It does the same as the toolbar arrow but logs
     * the bottom-back label.
     */
    fun onBackPressed() {
        onEventClick(ResourceUtils.getString(R.string.ga_action_click), ResourceUtils.getString(R.string.ga_label_bottom_back))
        removeCallbacksRunnable()
        onBackPressedCallBackCanceled(mActivity)
    }
    private fun removeCallbacksRunnable() {
        runnable?.let {
            handler.removeCallbacks(it)
        }
    }
    //endregion

    //region Call APIs functions
    private fun checkEmailAvailable(email: String) {
        // Logs a search event whose label is the email itself.
        onEventClick(ResourceUtils.getString(R.string.ga_action_search), email)
        verifyEmailViewModel.getVerifyEmail(fragmentNetworkState = fragmentNetworkState, fragmentInitialLoad = fragmentInitialLoad, email = email)
    }
    private fun submitEmailVerification() {
        // Its result arrives in the `resultDetectLoginModel` observer, which calls
        // `checkGotoNextPage`.
        detectLoginViewModel.getDetectLogin(fragmentNetworkState, fragmentInitialLoad, isNecessary = true, isShowProgress = true, isLast = true)
    }
    private fun returnResult(type: String) {
        // Hands the string returned by the verification screen to the host under
        // "KEY_RETURN_REGISTER_EMAIL".
        onBackPressedCallBack(mActivity, hashMapOf<String, Any>("KEY_RETURN_REGISTER_EMAIL" to type))
    }
    //endregion

    //region Observer ViewModel functions
    private fun observeViewModels() {
        // On success, shows the server message as a success and enables submit; on failure, shows
        // it as a failure and disables submit. A null result only shows the generic error.
        verifyEmailViewModel.getResultVerifyEmailModel().observe(this, Observer<ResultVerifyEmailModel> { result ->
            result?.let {
                val emailStatusList = ArrayList<WarningMessageModel>()

                if (result.isSuccess) {
                    emailStatusList.add(WarningMessageModel(result.message, "success", etEmail, tvMessage))
                    showSubmitButton()
                } else {
                    emailStatusList.add(WarningMessageModel(result.message, "fail", etEmail, tvMessage))
                    hideSubmitButton()
                }

                // The result message, or a generic text when it is null, is also passed as the
                // error message.
                showWarningMessage(mActivity, emailStatusList, result.message ?: ResourceUtils.getString(R.string.txt_something_wrong), category, ResourceUtils.getString(R.string.ga_something_wrong))
            } ?: showWarningMessage(mActivity, errorMessage = ResourceUtils.getString(R.string.txt_something_wrong), category = category, label = ResourceUtils.getString(R.string.ga_something_wrong))
        })

        // Navigation happens only for a success that carries data. A success without data, a
        // failure or a null result shows a warning and stays on the screen.
        detectLoginViewModel.resultDetectLoginModel.observe(this, Observer<ResultDetectLoginModel> { result ->
            result?.let {
                if (result.isSuccess) {
                    result.data?.let {
                        // Set before `checkGotoNextPage`, which reads it immediately.
                        isPassword = it.password

                        it.account?.facebook?.let { fb -> passwordOrSocialContactModel.facebook = fb }
                        it.account?.google?.let { gg -> passwordOrSocialContactModel.google = gg }

                        checkGotoNextPage()
                    } ?: showWarningMessage(mActivity, errorMessage = ResourceUtils.getString(R.string.txt_something_wrong), category = category, label = ResourceUtils.getString(R.string.ga_something_wrong))
                } else showWarningMessage(mActivity, errorMessage = result.message ?: ResourceUtils.getString(R.string.txt_something_wrong), category = category, label = ResourceUtils.getString(R.string.ga_something_wrong))
            } ?: showWarningMessage(mActivity, errorMessage = ResourceUtils.getString(R.string.txt_something_wrong), category = category, label = ResourceUtils.getString(R.string.ga_something_wrong))
        })
    }
    //endregion

    //region Activity Override Optional
    override fun onClick(view: View?) {
        view?.let {
            // Compares the clicked view with the button references; any other view is ignored.
            when (it) {
                btnSubmitActive -> {
                    onEventClick(ResourceUtils.getString(R.string.ga_action_click), ResourceUtils.getString(R.string.ga_label_confirm))
                    submitEmailVerification()
                }
                btnCancel -> {
                    onEventClick(ResourceUtils.getString(R.string.ga_action_click), ResourceUtils.getString(R.string.ga_label_cancel))
                    removeCallbacksRunnable()
                    // Cancel clears the pending check before leaving, just like both back paths.
                    onBackPressedCallBackCanceled(mActivity)
                }
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Each request code reads its own extra key. A result is forwarded only with RESULT_OK,
        // non-null data and a non-null string. For example, a 1006 result with
        // "KEY_RETURN_PASSWORD_ONLY" set to "x" ends in `returnResult("x")`.
        when (requestCode) {
            1006 -> {
                if (resultCode == Activity.RESULT_OK) data?.let {
                    val result: String? = it.getStringExtra("KEY_RETURN_PASSWORD_ONLY")
                    result?.let { returnString -> returnResult(returnString) }
                }
            }
            1007 -> {
                if (resultCode == Activity.RESULT_OK) data?.let {
                    val result: String? = it.getStringExtra("KEY_RETURN_PASSWORD_OR_SOCIAL_CONTACT")
                    result?.let { returnString -> returnResult(returnString) }
                }
            }
            1008 -> {
                if (resultCode == Activity.RESULT_OK) data?.let {
                    val result: String? = it.getStringExtra("KEY_RETURN_SINGLE_SOCIAL_CONTACT")
                    result?.let { returnString -> returnResult(returnString) }
                }
            }
            1009 -> {
                if (resultCode == Activity.RESULT_OK) data?.let {
                    val result: String? = it.getStringExtra("KEY_RETURN_MULTI_SOCIAL_CONTACT")
                    result?.let { returnString -> returnResult(returnString) }
                }
            }
        }
    }
    //endregion

    //region Interface Functions
    override fun onEventClick(action: String, label: String) {
        // Every event uses the `category` from the arguments, or its default.
        AnalyticSingleton.getInstance().setAnalyticEvent(category, action, label)
    }
    //endregion

    //Fragment Companion To implement create new fragment
    companion object {
        /**
         * Only stores arguments; they are read back in `restoreArguments`. `category` may be null,
         * and then the default category applies.
         */
        fun newInstance(
            referrer: String,
            category: String?,
            state: String,
            emailCurrent: String
        ) = RegisterEmailFragment().apply {
            arguments = Bundle().apply {
                putString("EXTRA_REGISTER_EMAIL_STATE", state)
                putString("EXTRA_REGISTER_EMAIL_EMAIL_ACTIVE", emailCurrent)
                putString("com.jalnovan.android.intent.extra.referrer", referrer)
                putString("com.jalnovan.android.intent.extra.category", category)
            }
        }
    }
}
