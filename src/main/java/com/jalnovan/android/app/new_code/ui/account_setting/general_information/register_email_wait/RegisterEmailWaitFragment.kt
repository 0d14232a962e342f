package com.jalnovan.android.app.new_code.ui.account_setting.general_information.register_email_wait

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Observer
import com.jalnovan.android.Jalnovan.com.R
import com.jalnovan.android.app.new_code.base.NewBaseFragment
import com.jalnovan.android.app.new_code.repository.data.model.WarningMessageModel
import com.jalnovan.android.app.new_code.singleton.AnalyticSingleton
import com.jalnovan.android.app.new_code.singleton.AnalyticSingletonInterface
import com.jalnovan.android.app.new_code.ui.account_setting.dialog_message.register_email_cancel.RegisterEmailCancelActivity
import com.jalnovan.android.app.new_code.ui.account_setting.dialog_message.register_email_success.RegisterEmailSuccessActivity
import com.jalnovan.android.app.new_code.viewmodel.ConfirmRequestOtpEmailViewModel
import com.jalnovan.android.app.new_code.viewmodel.ResendRequestOtpEmailViewModel
import com.jalnovan.androidx.extensions.ViewUtils
import com.jalnovan.androidx.util.ResourceUtils
import com.jalnovan.androidx.widget.MeizuTextInputEditText
import com.jalnovan.androidx.widget.VectorCompatButton
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * An e-mail change waiting for its OTP: the code sent to the new address is entered and confirmed
 * against the reference code; the code can be sent again (which gives a new reference) or the
 * change cancelled. Success and cancel are returned under KEY_RETURN_REGISTER_EMAIL_WAIT.
 */
class RegisterEmailWaitFragment(override val layoutResId: Int = R.layout.fragment_register_email_wait) :
    NewBaseFragment(layoutResId), View.OnClickListener, AnalyticSingletonInterface {

    private lateinit var mActivity: RegisterEmailWaitActivity
    private lateinit var referrer: String
    private lateinit var category: String
    private lateinit var screenName: String
    private lateinit var mode: String
    private lateinit var emailCurrent: String
    private lateinit var emailChange: String
    private var referenceCode = ""
    private val screen = ResourceUtils.getString(R.string.ga_pageview_wait)

    private val confirmRequestOtpEmailViewModel: ConfirmRequestOtpEmailViewModel by viewModel()
    private val resendRequestOtpEmailViewModel: ResendRequestOtpEmailViewModel by viewModel()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is RegisterEmailWaitActivity) {
            mActivity = context
        }
    }

    override fun restoreArguments(args: Bundle) {
        super.restoreArguments(args)
        referrer = args.getString("com.jalnovan.android.intent.extra.referrer")
            ?: ResourceUtils.getString(R.string.default_pageview_referrer)
        category = args.getString("com.jalnovan.android.intent.extra.category")
            ?: ResourceUtils.getString(R.string.ga_pageview_change_email)
        screenName = "$referrer/$screen"
        mode = args.getString(ARGUMENT_MODE) ?: MODE_SET
        emailCurrent = args.getString(ARGUMENT_EMAIL_CURRENT) ?: ""
        emailChange = args.getString(ARGUMENT_EMAIL_CHANGE) ?: ""
        referenceCode = args.getString(ARGUMENT_REFERENCE_CODE) ?: ""
    }

    override fun setupToolbar() {
        setHasOptionsMenu(true)
        val toolbar = requireView().findViewById<Toolbar>(R.id.toolbar)
        (requireActivity() as? AppCompatActivity)?.run {
            setSupportActionBar(toolbar)
            supportActionBar?.setTitle(R.string.toolbar_title_register_email_wait)
            supportActionBar?.setDisplayHomeAsUpEnabled(true)
        }
        toolbar.setNavigationOnClickListener {
            onEventClick(ResourceUtils.getString(R.string.ga_action_click), ResourceUtils.getString(R.string.ga_label_top_back))
            onBackPressedCallBackCanceled(mActivity)
        }
    }

    override fun setupView() {
        super.setupView()
        showMessageNote()
        listOf(R.id.btnSubmit, R.id.btnResend, R.id.btnCancel).forEach {
            requireView().findViewById<VectorCompatButton>(it).setOnClickListener(this)
        }
        fragmentInitialLoad.observe(this, Observer {
            it ?: return@Observer
            val loading = it.status == -8
            ViewUtils.setVisible(requireView().findViewById(R.id.include_layout_action_loading), loading)
            ViewUtils.setVisible(requireView().findViewById<LinearLayout>(R.id.parentRegisterEmailWaitLayout), !loading)
            if (it.status == -9 || it.status == -14) {
                showDialog1Button(
                    mActivity,
                    it.error?.message ?: ResourceUtils.getString(R.string.txt_something_wrong),
                    category,
                    ResourceUtils.getString(R.string.ga_something_wrong)
                )
            }
        })
        confirmRequestOtpEmailViewModel.resultConfirmRequestOtpEmailModel.observe(this, Observer { result ->
            if (result != null && result.isSuccess) {
                RegisterEmailSuccessActivity.startActivityForResult(
                    mActivity, mode, result.message, screenName, category, REQUEST_CODE_SUCCESS
                )
            } else {
                showOtpMessage(result?.message ?: ResourceUtils.getString(R.string.txt_something_wrong))
            }
        })
        resendRequestOtpEmailViewModel.resultResendRequestOtpEmailModel.observe(this, Observer { result ->
            if (result != null && result.isSuccess) {
                referenceCode = result.data ?: ""
                showMessageNote()
            } else {
                showOtpMessage(result?.message ?: ResourceUtils.getString(R.string.txt_something_wrong))
            }
        })
    }

    override fun onResume() {
        super.onResume()
        AnalyticSingleton.getInstance().setAnalyticScreenView(mActivity, screenName, javaClass.simpleName)
    }

    private fun showMessageNote() {
        requireView().findViewById<AppCompatTextView>(R.id.tvMessageNote).text =
            ResourceUtils.getString(R.string.txt_register_email_wait_message_note).format(emailChange, referenceCode)
    }

    private fun showOtpMessage(message: String) {
        showWarningMessage(
            mActivity,
            arrayListOf(
                WarningMessageModel(
                    message, "fail",
                    requireView().findViewById(R.id.etOtp),
                    requireView().findViewById<AppCompatTextView>(R.id.tvMessage)
                )
            ),
            message, category, ResourceUtils.getString(R.string.ga_something_wrong)
        )
    }

    private fun confirm() {
        val otp = requireView().findViewById<MeizuTextInputEditText>(R.id.etOtp).text?.toString().orEmpty()
        confirmRequestOtpEmailViewModel.getConfirmRequestOtpEmail(
            fragmentNetworkState, fragmentInitialLoad, referenceCode, otp,
            isNecessary = true, isShowProgress = true, isLast = false
        )
    }

    fun onNoContentButtonClick() {
        onEventClick(ResourceUtils.getString(R.string.ga_action_click), ResourceUtils.getString(R.string.ga_label_bottom_back))
        onBackPressedCallBackCanceled(mActivity)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode != Activity.RESULT_OK || data == null) return
        val keyReturn = when (requestCode) {
            REQUEST_CODE_SUCCESS -> data.getStringExtra("KEY_RETURN_REGISTER_EMAIL_SUCCESS")
            REQUEST_CODE_CANCEL -> data.getStringExtra("KEY_RETURN_REGISTER_EMAIL_CANCEL")
            else -> null
        }
        keyReturn?.let {
            onBackPressedCallBack(mActivity, hashMapOf<String, Any>("KEY_RETURN_REGISTER_EMAIL_WAIT" to it))
        }
    }

    override fun onEventClick(action: String, label: String) {
        AnalyticSingleton.getInstance().setAnalyticEvent(category, action, label)
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.btnSubmit -> {
                onEventClick(ResourceUtils.getString(R.string.ga_action_click), ResourceUtils.getString(R.string.label_submit))
                confirm()
            }
            R.id.btnResend -> {
                onEventClick(ResourceUtils.getString(R.string.ga_action_click), ResourceUtils.getString(R.string.label_resend_otp))
                resendRequestOtpEmailViewModel.getResendRequestOtpEmail(
                    fragmentNetworkState, fragmentInitialLoad,
                    isNecessary = true, isShowProgress = true, isLast = false
                )
            }
            R.id.btnCancel -> {
                onEventClick(ResourceUtils.getString(R.string.ga_action_click), ResourceUtils.getString(R.string.label_cancel_request_email))
                RegisterEmailCancelActivity.startActivityForResult(
                    mActivity, mode, screenName, category, REQUEST_CODE_CANCEL
                )
            }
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

        fun newInstance(
            referrer: String?,
            category: String?,
            mode: String,
            emailCurrent: String,
            emailChange: String,
            referenceCode: String
        ): RegisterEmailWaitFragment {
            val fragment = RegisterEmailWaitFragment()
            fragment.arguments = Bundle().apply {
                putString("com.jalnovan.android.intent.extra.referrer", referrer)
                putString("com.jalnovan.android.intent.extra.category", category)
                putString(ARGUMENT_MODE, mode)
                putString(ARGUMENT_EMAIL_CURRENT, emailCurrent)
                putString(ARGUMENT_EMAIL_CHANGE, emailChange)
                putString(ARGUMENT_REFERENCE_CODE, referenceCode)
            }
            return fragment
        }
    }
}
