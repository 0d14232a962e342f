/*
 * Builds the OTP form on AccountFormFragment, with the wait page view as its screen and
 * change-e-mail as its default category. restoreArguments reads the mode, the addresses and the
 * reference code, and the note is formatted from the new address and that code. submit() sends the
 * reference code with the typed OTP. A resend replaces the code both here and in
 * lastReferenceCode, then redraws the note. The success and cancel screens are started for a
 * result, and answerKey tells the base which extra to pass back.
 */
package com.jalnovan.android.app.new_code.ui.account_setting.general_information.register_email_wait

import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.Observer
import com.jalnovan.android.Jalnovan.com.R
import com.jalnovan.android.app.new_code.ui.account_setting.AccountFormFragment
import com.jalnovan.android.app.new_code.ui.account_setting.dialog_message.register_email_cancel.RegisterEmailCancelActivity
import com.jalnovan.android.app.new_code.ui.account_setting.dialog_message.register_email_success.RegisterEmailSuccessActivity
import com.jalnovan.android.app.new_code.viewmodel.ConfirmRequestOtpEmailViewModel
import com.jalnovan.android.app.new_code.viewmodel.ResendRequestOtpEmailViewModel
import com.jalnovan.androidx.util.ResourceUtils
import com.jalnovan.androidx.widget.VectorCompatButton
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * An e-mail change waiting for its OTP: the code sent to the new address is entered and confirmed
 * against the reference code; the code can be sent again (which gives a new reference) or the
 * change cancelled. Success and cancel are returned under KEY_RETURN_REGISTER_EMAIL_WAIT.
 */
class RegisterEmailWaitFragment(override val layoutResId: Int = R.layout.fragment_register_email_wait) :
    AccountFormFragment(
        layoutResId, R.string.toolbar_title_register_email_wait, R.id.parentRegisterEmailWaitLayout,
        "KEY_RETURN_REGISTER_EMAIL_WAIT", R.string.ga_pageview_wait, R.string.ga_pageview_change_email
    ) {

    /**
     * Set in restoreArguments and passed on to the success and cancel screens.
     */
    private lateinit var mode: String
    private lateinit var emailCurrent: String
    private lateinit var emailChange: String
    /**
     * Replaced by each successful resend; submit() always sends the current value.
     */
    private var referenceCode = ""

    private val confirmRequestOtpEmailViewModel: ConfirmRequestOtpEmailViewModel by viewModel()
    private val resendRequestOtpEmailViewModel: ResendRequestOtpEmailViewModel by viewModel()

    override fun restoreArguments(args: Bundle) {
        super.restoreArguments(args)
        // A missing mode falls back to "set"; missing addresses and a missing code become empty
        // strings.
        mode = args.getString(ARGUMENT_MODE) ?: MODE_SET
        emailCurrent = args.getString(ARGUMENT_EMAIL_CURRENT) ?: ""
        emailChange = args.getString(ARGUMENT_EMAIL_CHANGE) ?: ""
        referenceCode = args.getString(ARGUMENT_REFERENCE_CODE) ?: ""
    }

    override fun setupView() {
        super.setupView()
        // Drawn from the arguments first; the resend observer draws it again.
        showMessageNote()
        // btnSubmit and btnCancel are wired by the base; only the resend button is added here.
        requireView().findViewById<VectorCompatButton>(R.id.btnResend).setOnClickListener(this)
        confirmRequestOtpEmailViewModel.resultConfirmRequestOtpEmailModel.observe(viewLifecycleOwner, Observer { result ->
            if (result != null && result.isSuccess) {
                // The server's message and the mode go on to the success screen.
                RegisterEmailSuccessActivity.startActivityForResult(
                    mActivity, mode, result.message, screenName, category, REQUEST_CODE_SUCCESS
                )
            } else {
                // A null or failed result puts the message under the OTP field.
                showFieldMessage(result?.message ?: ResourceUtils.getString(R.string.txt_something_wrong), R.id.etOtp)
            }
        })
        resendRequestOtpEmailViewModel.resultResendRequestOtpEmailModel.observe(viewLifecycleOwner, Observer { result ->
            if (result != null && result.isSuccess) {
                // A success without data leaves an empty code. The companion copy lets
                // GeneralInformationFragment reopen this screen with the newest code.
                referenceCode = result.data ?: ""
                lastReferenceCode = referenceCode
                showMessageNote()
            } else {
                showFieldMessage(result?.message ?: ResourceUtils.getString(R.string.txt_something_wrong), R.id.etOtp)
            }
        })
    }

    private fun showMessageNote() {
        // The format takes the new address first, then the reference code; for example, "x" and
        // "R1" fill the two slots in that order.
        requireView().findViewById<AppCompatTextView>(R.id.tvMessageNote).text =
            ResourceUtils.getString(R.string.txt_register_email_wait_message_note).format(emailChange, referenceCode)
    }

    override fun submit() {
        confirmRequestOtpEmailViewModel.getConfirmRequestOtpEmail(
            fragmentNetworkState, fragmentInitialLoad, referenceCode, text(R.id.etOtp),
            isNecessary = true, isShowProgress = true, isLast = true
        )
    }

    /**
     * Same back path as the base, under the bottom-back label.
     */
    fun onNoContentButtonClick() = handleBackPress()

    override fun answerKey(requestCode: Int) = when (requestCode) {
        // Each code maps to the extra its screen answers in; the base returns that value under
        // KEY_RETURN_REGISTER_EMAIL_WAIT.
        REQUEST_CODE_SUCCESS -> "KEY_RETURN_REGISTER_EMAIL_SUCCESS"
        REQUEST_CODE_CANCEL -> "KEY_RETURN_REGISTER_EMAIL_CANCEL"
        else -> null
    }

    override fun onClick(view: View?) {
        // btnCancel is caught here, so the base's cancel, which closes the form, never runs on
        // this screen; btnSubmit falls through to the base.
        when (view?.id) {
            R.id.btnResend -> {
                clickEvent(R.string.label_resend_otp)
                // The request takes no code or address; its observer stores the new reference.
                resendRequestOtpEmailViewModel.getResendRequestOtpEmail(
                    fragmentNetworkState, fragmentInitialLoad,
                    isNecessary = true, isShowProgress = true, isLast = true
                )
            }
            R.id.btnCancel -> {
                clickEvent(R.string.label_cancel_request_email)
                RegisterEmailCancelActivity.startActivityForResult(
                    mActivity, mode, screenName, category, REQUEST_CODE_CANCEL
                )
            }
            else -> super.onClick(view)
        }
    }

    companion object {
        private const val ARGUMENT_MODE = "EXTRA_REGISTER_EMAIL_WAIT_MODE"
        private const val ARGUMENT_EMAIL_CURRENT = "EXTRA_REGISTER_EMAIL_WAIT_EMAIL_CURRENT"
        private const val ARGUMENT_EMAIL_CHANGE = "EXTRA_REGISTER_EMAIL_WAIT_EMAIL_CHANGE"
        private const val ARGUMENT_REFERENCE_CODE = "EXTRA_REGISTER_EMAIL_WAIT_REFERENCE_CODE"
        private const val MODE_SET = "set"
        private const val REQUEST_CODE_SUCCESS = 1014
        private const val REQUEST_CODE_CANCEL = 1015

        /** The reference of the last code sent (request_otp_email, resend): the hub opens this screen with it. */
        var lastReferenceCode = ""

        /**
         * GeneralInformationFragment passes "set" or "change" as mode.
         */
        fun newInstance(
            referrer: String?,
            category: String?,
            mode: String,
            emailCurrent: String,
            emailChange: String,
            referenceCode: String
        ): RegisterEmailWaitFragment {
            val fragment = RegisterEmailWaitFragment()
            fragment.arguments = AccountFormFragment.formArguments(referrer, category).apply {
                putString(ARGUMENT_MODE, mode)
                putString(ARGUMENT_EMAIL_CURRENT, emailCurrent)
                putString(ARGUMENT_EMAIL_CHANGE, emailChange)
                putString(ARGUMENT_REFERENCE_CODE, referenceCode)
            }
            return fragment
        }
    }
}
