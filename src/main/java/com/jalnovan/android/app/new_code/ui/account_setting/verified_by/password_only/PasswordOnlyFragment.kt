/*
 * restoreArguments must run before submit() or either observer fires, since type and data are
 * lateinit and are read there. The argument keys are built from argumentPrefix, so a subclass
 * passes its own prefix and writes its arguments under the matching keys. submit() checks the
 * password, then sends it with data through one of two view models, picked by forEmail. Each view
 * model's observer opens the matching confirm screen with its own request code, and answerKey
 * turns that code into the confirm screen's key.
 */
package com.jalnovan.android.app.new_code.ui.account_setting.verified_by.password_only

import android.os.Bundle
import androidx.lifecycle.Observer
import com.jalnovan.android.Jalnovan.com.R
import com.jalnovan.android.app.new_code.ui.account_setting.AccountFormFragment
import com.jalnovan.android.app.new_code.ui.account_setting.dialog_message.change_display_name_confirm.ChangeDisplayNameConfirmActivity
import com.jalnovan.android.app.new_code.ui.account_setting.dialog_message.register_email_confirm.RegisterEmailConfirmActivity
import com.jalnovan.android.app.new_code.ui.account_setting.general_information.change_display_name_wait.ChangeDisplayNameWaitFragment
import com.jalnovan.android.app.new_code.ui.account_setting.general_information.register_email_wait.RegisterEmailWaitFragment
import com.jalnovan.android.app.new_code.viewmodel.RequestNickNameViewModel
import com.jalnovan.android.app.new_code.viewmodel.RequestOtpEmailViewModel
import com.jalnovan.androidx.util.ResourceUtils
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Confirms a change with the member's password: type "nickname" requests the display name in
 * data, type "email" requests the OTP e-mail for the address in data. The server's answer is shown
 * on the confirm screen of that change, whose success is returned under KEY_RETURN_PASSWORD_ONLY.
 * PasswordOrSocialContactFragment is this form with the linked social accounts besides.
 */
open class PasswordOnlyFragment(
    override val layoutResId: Int = R.layout.fragment_password_only,
    titleResId: Int = R.string.toolbar_title_password_only,
    formLayoutId: Int = R.id.parentPasswordOnlyLayout,
    returnKey: String = "KEY_RETURN_PASSWORD_ONLY",
    private val argumentPrefix: String = ARGUMENT_PREFIX
) : AccountFormFragment(layoutResId, titleResId, formLayoutId, returnKey) {

    /**
     * Only the exact value "email" counts as e-mail; any other type, for example "phone", takes
     * the nickname path.
     */
    private lateinit var type: String
    protected lateinit var data: String
    /**
     * Null when the arguments had no state; it is handed to the e-mail confirm screen as is.
     */
    protected var state: String? = null
    protected val forEmail get() = type == TYPE_EMAIL

    private val requestNickNameViewModel: RequestNickNameViewModel by viewModel()
    private val requestOtpEmailViewModel: RequestOtpEmailViewModel by viewModel()

    override fun restoreArguments(args: Bundle) {
        super.restoreArguments(args)
        // A missing type falls back to nickname and missing data to an empty string, so both
        // lateinit fields are set once this call returns.
        type = args.getString("${argumentPrefix}_TYPE") ?: TYPE_NICKNAME
        data = args.getString("${argumentPrefix}_DATA") ?: ""
        state = args.getString("${argumentPrefix}_STATE")
    }

    override fun setupView() {
        super.setupView()
        // A null result shows the message under the password field and opens no confirm screen.
        // Otherwise the confirm screen opens for success and failure alike, and isSuccess tells it
        // which.
        requestNickNameViewModel.resultRequestNickNameModel.observe(viewLifecycleOwner, Observer {
            if (it == null) {
                showFieldMessage(ResourceUtils.getString(R.string.txt_something_wrong), R.id.etPassword)
                return@Observer
            }
            // Only a success records the requested name, which is the data sent with the request,
            // for the waiting screen.
            if (it.isSuccess) ChangeDisplayNameWaitFragment.lastNicknameRequest = data
            ChangeDisplayNameConfirmActivity.startActivityForResult(
                mActivity, it.isSuccess,
                it.message ?: ResourceUtils.getString(R.string.txt_something_wrong),
                screenName, category, REQUEST_CODE_CONFIRM_NICKNAME
            )
        })
        requestOtpEmailViewModel.resultRequestOtpEmailModel.observe(viewLifecycleOwner, Observer {
            if (it == null) {
                showFieldMessage(ResourceUtils.getString(R.string.txt_something_wrong), R.id.etPassword)
                return@Observer
            }
            // On success the server's data is kept as the reference code for the e-mail waiting
            // screen; null data is stored as an empty string.
            if (it.isSuccess) RegisterEmailWaitFragment.lastReferenceCode = it.data ?: ""
            RegisterEmailConfirmActivity.startActivityForResult(
                mActivity, it.isSuccess,
                it.message ?: ResourceUtils.getString(R.string.txt_something_wrong),
                state, screenName, category, REQUEST_CODE_CONFIRM_EMAIL
            )
        })
    }

    override fun submit() {
        val password = text(R.id.etPassword)
        // An empty password is stopped here with a message, and no request is sent.
        if (password.isEmpty()) {
            showFieldMessage(ResourceUtils.getString(R.string.txt_password_required), R.id.etPassword)
            return
        }
        // Both requests carry the same verify type, password and data. Only the view model
        // differs, and with it the observer and confirm screen.
        if (forEmail) {
            requestOtpEmailViewModel.getRequestOtpEmail(
                fragmentNetworkState, fragmentInitialLoad,
                VERIFY_MEMBER_TYPE_PASSWORD, password, data,
                isNecessary = true, isShowProgress = true, isLast = true
            )
        } else {
            requestNickNameViewModel.getRequestNickName(
                fragmentNetworkState, fragmentInitialLoad,
                VERIFY_MEMBER_TYPE_PASSWORD, password, data,
                isNecessary = true, isShowProgress = true, isLast = true
            )
        }
    }

    /** The confirm screens answer with their success type; that is handed on to the change's screen. */
    override fun answerKey(requestCode: Int) = when (requestCode) {
        REQUEST_CODE_CONFIRM_NICKNAME -> "KEY_RETURN_CHANGE_DISPLAY_NAME_CONFIRM"
        REQUEST_CODE_CONFIRM_EMAIL -> "KEY_RETURN_REGISTER_EMAIL_CONFIRM"
        else -> null
    }

    companion object {
        private const val ARGUMENT_PREFIX = "EXTRA_PASSWORD_ONLY"
        private const val TYPE_NICKNAME = "nickname"
        private const val TYPE_EMAIL = "email"
        const val VERIFY_MEMBER_TYPE_PASSWORD = "password"
        private const val REQUEST_CODE_CONFIRM_EMAIL = 1004
        private const val REQUEST_CODE_CONFIRM_NICKNAME = 1013

        /**
         * Uses the default constructor, so the keys are written and read with the
         * EXTRA_PASSWORD_ONLY prefix.
         */
        fun newInstance(type: String, data: String, state: String, referrer: String?, category: String?): PasswordOnlyFragment {
            val fragment = PasswordOnlyFragment()
            fragment.arguments = passwordArguments(ARGUMENT_PREFIX, type, data, state, referrer, category)
            return fragment
        }

        /** Type, data and state under the keys "<prefix>_TYPE", "<prefix>_DATA" and "<prefix>_STATE". */
        internal fun passwordArguments(prefix: String, type: String, data: String, state: String, referrer: String?, category: String?) =
            AccountFormFragment.formArguments(referrer, category).apply {
                // With the default prefix the type lands under "EXTRA_PASSWORD_ONLY_TYPE", the key
                // restoreArguments reads back.
                putString("${prefix}_TYPE", type)
                putString("${prefix}_DATA", data)
                putString("${prefix}_STATE", state)
            }
    }
}
