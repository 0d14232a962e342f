/*
 * Shows the outcome of an e-mail OTP request and then leaves. restoreArguments reads the success
 * flag, message and state once. The flag then picks the page-view suffix, the toolbar title and
 * which way close() ends. Each exit (the top arrow, the OK button and onNoContentButtonClick) logs
 * its own click label under category and then calls close(), so all three leave the same way.
 */
package com.jalnovan.android.app.new_code.ui.account_setting.dialog_message.register_email_confirm

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.Toolbar
import com.jalnovan.android.Jalnovan.com.R
import com.jalnovan.android.app.new_code.base.NewBaseFragment
import com.jalnovan.android.app.new_code.singleton.AnalyticSingleton
import com.jalnovan.android.app.new_code.singleton.AnalyticSingletonInterface
import com.jalnovan.androidx.util.ResourceUtils
import com.jalnovan.androidx.widget.VectorCompatButton

/**
 * The answer to an OTP e-mail request: the server's message, success or not. Confirming a success
 * returns KEY_RETURN_TYPE_REGISTER_EMAIL_CONFIRM_SUCCESS under KEY_RETURN_REGISTER_EMAIL_CONFIRM; a
 * failure closes without a result.
 */
class RegisterEmailConfirmFragment(override val layoutResId: Int = R.layout.fragment_register_email_confirm) :
    NewBaseFragment(layoutResId), View.OnClickListener, AnalyticSingletonInterface {

    /**
     * Assigned only when the host is a RegisterEmailConfirmActivity; onResume and close() read it.
     */
    private lateinit var mActivity: RegisterEmailConfirmActivity
    /**
     * False until restoreArguments runs, and false when the argument is missing, so a bare bundle
     * is treated as a failure.
     */
    private var isSuccess = false
    private var message: String? = null
    private var state: String? = null
    private lateinit var referrer: String
    private lateinit var category: String
    private lateinit var screenName: String

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is RegisterEmailConfirmActivity) {
            mActivity = context
        }
    }

    override fun restoreArguments(args: Bundle) {
        super.restoreArguments(args)
        isSuccess = args.getBoolean(ARGUMENT_STATUS)
        message = args.getString(ARGUMENT_MESSAGE)
        state = args.getString(ARGUMENT_STATE)
        // Same key strings as the extras written by newInstance below and as AccountFormFragment's
        // referrer and category extras.
        referrer = args.getString("com.jalnovan.android.intent.extra.referrer")
            ?: ResourceUtils.getString(R.string.default_pageview_referrer)
        category = args.getString("com.jalnovan.android.intent.extra.category")
            ?: ResourceUtils.getString(R.string.ga_pageview_verify_email)
        // For example, referrer "settings" on a success gives "settings/" followed by the success
        // page-view string.
        screenName = referrer + "/" + ResourceUtils.getString(
            if (isSuccess) R.string.ga_pageview_success else R.string.ga_pageview_unsuccess
        )
    }

    override fun setupToolbar() {
        setHasOptionsMenu(true)
        val toolbar = requireView().findViewById<Toolbar>(R.id.toolbar)
        (requireActivity() as? AppCompatActivity)?.run {
            setSupportActionBar(toolbar)
            supportActionBar?.setTitle(
                when {
                    !isSuccess -> R.string.toolbar_title_register_email_fail
                    state == STATE_NO_EMAIL -> R.string.toolbar_title_register_email
                    else -> R.string.toolbar_title_register_email_change
                }
            )
            supportActionBar?.setDisplayHomeAsUpEnabled(true)
        }
        toolbar.setNavigationOnClickListener {
            onEventClick(ResourceUtils.getString(R.string.ga_action_click), ResourceUtils.getString(R.string.ga_label_top_back))
            close()
        }
    }

    override fun setupView() {
        super.setupView()
        // A null message leaves the note empty.
        requireView().findViewById<AppCompatTextView>(R.id.tvMessageNote).text = message
        requireView().findViewById<VectorCompatButton>(R.id.btnSubmit).setOnClickListener(this)
    }

    override fun onResume() {
        super.onResume()
        AnalyticSingleton.getInstance().setAnalyticScreenView(mActivity, screenName, javaClass.simpleName)
    }

    private fun close() {
        // The returned pair is fixed; the message and state are not passed back.
        if (isSuccess) {
            onBackPressedCallBack(
                mActivity,
                hashMapOf<String, Any>("KEY_RETURN_REGISTER_EMAIL_CONFIRM" to "KEY_RETURN_TYPE_REGISTER_EMAIL_CONFIRM_SUCCESS")
            )
        } else {
            onBackPressedCallBackCanceled(mActivity)
        }
    }

    fun onNoContentButtonClick() {
        // Same exit as the OK button, logged under the bottom-back label instead.
        onEventClick(ResourceUtils.getString(R.string.ga_action_click), ResourceUtils.getString(R.string.ga_label_bottom_back))
        close()
    }

    override fun onEventClick(action: String, label: String) {
        AnalyticSingleton.getInstance().setAnalyticEvent(category, action, label)
    }

    override fun onClick(view: View?) {
        // Only btnSubmit has this listener, so this is the only id that arrives here.
        if (view?.id == R.id.btnSubmit) {
            onEventClick(ResourceUtils.getString(R.string.ga_action_click), ResourceUtils.getString(R.string.ga_label_ok))
            close()
        }
    }

    companion object {
        private const val ARGUMENT_STATUS = "EXTRA_REGISTER_EMAIL_CONFIRM_STATUS"
        private const val ARGUMENT_MESSAGE = "EXTRA_REGISTER_EMAIL_CONFIRM_MESSAGE"
        private const val ARGUMENT_STATE = "EXTRA_REGISTER_EMAIL_CONFIRM_STATE"
        private const val STATE_NO_EMAIL = "no_email"

        /**
         * state must be non-null; a null referrer or category falls back to defaults in
         * restoreArguments.
         */
        fun newInstance(referrer: String?, category: String?, isSuccess: Boolean, message: String?, state: String): RegisterEmailConfirmFragment {
            val fragment = RegisterEmailConfirmFragment()
            fragment.arguments = Bundle().apply {
                putString("com.jalnovan.android.intent.extra.referrer", referrer)
                putString("com.jalnovan.android.intent.extra.category", category)
                putBoolean(ARGUMENT_STATUS, isSuccess)
                putString(ARGUMENT_MESSAGE, message)
                putString(ARGUMENT_STATE, state)
            }
            return fragment
        }
    }
}
