package com.jalnovan.android.app.new_code.ui.account_setting.verified_by.password_only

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
import com.jalnovan.android.app.new_code.ui.account_setting.dialog_message.change_display_name_confirm.ChangeDisplayNameConfirmActivity
import com.jalnovan.android.app.new_code.ui.account_setting.dialog_message.register_email_confirm.RegisterEmailConfirmActivity
import com.jalnovan.android.app.new_code.viewmodel.RequestNickNameViewModel
import com.jalnovan.android.app.new_code.viewmodel.RequestOtpEmailViewModel
import com.jalnovan.androidx.extensions.ViewUtils
import com.jalnovan.androidx.util.ResourceUtils
import com.jalnovan.androidx.widget.MeizuTextInputEditText
import com.jalnovan.androidx.widget.VectorCompatButton
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Confirms a change with the member's password: type "nickname" requests the display name in
 * data, type "email" requests the OTP e-mail for the address in data. The server's answer is shown
 * on the confirm screen of that change, whose success is returned under KEY_RETURN_PASSWORD_ONLY.
 */
class PasswordOnlyFragment(override val layoutResId: Int = R.layout.fragment_password_only) :
    NewBaseFragment(layoutResId), View.OnClickListener, AnalyticSingletonInterface {

    private lateinit var mActivity: PasswordOnlyActivity
    private lateinit var type: String
    private lateinit var data: String
    private var state: String? = null
    private lateinit var referrer: String
    private lateinit var category: String
    private lateinit var screenName: String
    private val screen = ResourceUtils.getString(R.string.toolbar_title_password_only)

    private val requestNickNameViewModel: RequestNickNameViewModel by viewModel()
    private val requestOtpEmailViewModel: RequestOtpEmailViewModel by viewModel()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is PasswordOnlyActivity) {
            mActivity = context
        }
    }

    override fun restoreArguments(args: Bundle) {
        super.restoreArguments(args)
        type = args.getString(ARGUMENT_TYPE) ?: TYPE_NICKNAME
        data = args.getString(ARGUMENT_DATA) ?: ""
        state = args.getString(ARGUMENT_STATE)
        referrer = args.getString("com.jalnovan.android.intent.extra.referrer")
            ?: ResourceUtils.getString(R.string.default_pageview_referrer)
        category = args.getString("com.jalnovan.android.intent.extra.category") ?: screen
        screenName = "$referrer/$screen"
    }

    override fun setupToolbar() {
        setHasOptionsMenu(true)
        val toolbar = requireView().findViewById<Toolbar>(R.id.toolbar)
        (requireActivity() as? AppCompatActivity)?.run {
            setSupportActionBar(toolbar)
            supportActionBar?.setTitle(R.string.toolbar_title_password_only)
            supportActionBar?.setDisplayHomeAsUpEnabled(true)
        }
        toolbar.setNavigationOnClickListener {
            onEventClick(ResourceUtils.getString(R.string.ga_action_click), ResourceUtils.getString(R.string.ga_label_top_back))
            onBackPressedCallBackCanceled(mActivity)
        }
    }

    override fun setupView() {
        super.setupView()
        requireView().findViewById<VectorCompatButton>(R.id.btnSubmit).setOnClickListener(this)
        requireView().findViewById<VectorCompatButton>(R.id.btnCancel).setOnClickListener(this)
        observeLoading()
        observeResult()
    }

    override fun onResume() {
        super.onResume()
        AnalyticSingleton.getInstance().setAnalyticScreenView(mActivity, screenName, javaClass.simpleName)
    }

    private fun observeLoading() {
        fragmentInitialLoad.observe(this, Observer {
            it ?: return@Observer
            val loading = it.status == -8
            ViewUtils.setVisible(requireView().findViewById(R.id.include_layout_action_loading), loading)
            ViewUtils.setVisible(requireView().findViewById<LinearLayout>(R.id.parentPasswordOnlyLayout), !loading)
            if (it.status == -9 || it.status == -14) {
                showDialog1Button(
                    mActivity,
                    it.error?.message ?: ResourceUtils.getString(R.string.txt_something_wrong),
                    category,
                    ResourceUtils.getString(R.string.ga_something_wrong)
                )
            }
        })
    }

    private fun observeResult() {
        requestNickNameViewModel.resultRequestNickNameModel.observe(this, Observer {
            if (it == null) {
                showPasswordMessage(ResourceUtils.getString(R.string.txt_something_wrong))
                return@Observer
            }
            ChangeDisplayNameConfirmActivity.startActivityForResult(
                mActivity, it.isSuccess,
                it.message ?: ResourceUtils.getString(R.string.txt_something_wrong),
                screenName, category, REQUEST_CODE_CONFIRM_NICKNAME
            )
        })
        requestOtpEmailViewModel.resultRequestOtpEmailModel.observe(this, Observer {
            if (it == null) {
                showPasswordMessage(ResourceUtils.getString(R.string.txt_something_wrong))
                return@Observer
            }
            RegisterEmailConfirmActivity.startActivityForResult(
                mActivity, it.isSuccess,
                it.message ?: ResourceUtils.getString(R.string.txt_something_wrong),
                state, screenName, category, REQUEST_CODE_CONFIRM_EMAIL
            )
        })
    }

    private fun showPasswordMessage(message: String) {
        showWarningMessage(
            mActivity,
            arrayListOf(
                WarningMessageModel(
                    message, "fail",
                    requireView().findViewById(R.id.etPassword),
                    requireView().findViewById<AppCompatTextView>(R.id.tvMessage)
                )
            ),
            message, category, ResourceUtils.getString(R.string.ga_something_wrong)
        )
    }

    private fun submit() {
        val password = requireView().findViewById<MeizuTextInputEditText>(R.id.etPassword).text?.toString().orEmpty()
        if (password.isEmpty()) {
            showPasswordMessage(ResourceUtils.getString(R.string.txt_password_required))
            return
        }
        if (type == TYPE_EMAIL) {
            requestOtpEmailViewModel.getRequestOtpEmail(
                fragmentNetworkState, fragmentInitialLoad,
                VERIFY_MEMBER_TYPE_PASSWORD, password, data,
                isNecessary = true, isShowProgress = true, isLast = false
            )
        } else {
            requestNickNameViewModel.getRequestNickName(
                fragmentNetworkState, fragmentInitialLoad,
                VERIFY_MEMBER_TYPE_PASSWORD, password, data,
                isNecessary = true, isShowProgress = true, isLast = false
            )
        }
    }

    fun handleBackPress() {
        onEventClick(ResourceUtils.getString(R.string.ga_action_click), ResourceUtils.getString(R.string.ga_label_bottom_back))
        onBackPressedCallBackCanceled(mActivity)
    }

    /**
     * The confirm screens answer with their success type; that is handed on to the change's screen.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode != Activity.RESULT_OK || data == null) return
        val keyReturn = when (requestCode) {
            REQUEST_CODE_CONFIRM_NICKNAME -> data.getStringExtra("KEY_RETURN_CHANGE_DISPLAY_NAME_CONFIRM")
            REQUEST_CODE_CONFIRM_EMAIL -> data.getStringExtra("KEY_RETURN_REGISTER_EMAIL_CONFIRM")
            else -> null
        }
        keyReturn?.let {
            onBackPressedCallBack(mActivity, hashMapOf<String, Any>("KEY_RETURN_PASSWORD_ONLY" to it))
        }
    }

    override fun onEventClick(action: String, label: String) {
        AnalyticSingleton.getInstance().setAnalyticEvent(category, action, label)
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.btnSubmit -> {
                onEventClick(ResourceUtils.getString(R.string.ga_action_click), ResourceUtils.getString(R.string.label_submit))
                submit()
            }
            R.id.btnCancel -> {
                onEventClick(ResourceUtils.getString(R.string.ga_action_click), ResourceUtils.getString(R.string.label_cancel))
                onBackPressedCallBackCanceled(mActivity)
            }
        }
    }

    companion object {
        private const val ARGUMENT_TYPE = "EXTRA_PASSWORD_ONLY_TYPE"
        private const val ARGUMENT_DATA = "EXTRA_PASSWORD_ONLY_DATA"
        private const val ARGUMENT_STATE = "EXTRA_PASSWORD_ONLY_STATE"
        private const val TYPE_NICKNAME = "nickname"
        private const val TYPE_EMAIL = "email"
        const val VERIFY_MEMBER_TYPE_PASSWORD = "password"
        private const val REQUEST_CODE_CONFIRM_EMAIL = 1004
        private const val REQUEST_CODE_CONFIRM_NICKNAME = 1013

        fun newInstance(type: String, data: String, state: String, referrer: String?, category: String?): PasswordOnlyFragment {
            val fragment = PasswordOnlyFragment()
            fragment.arguments = Bundle().apply {
                putString(ARGUMENT_TYPE, type)
                putString(ARGUMENT_DATA, data)
                putString(ARGUMENT_STATE, state)
                putString("com.jalnovan.android.intent.extra.referrer", referrer)
                putString("com.jalnovan.android.intent.extra.category", category)
            }
            return fragment
        }
    }
}
