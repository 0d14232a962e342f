package com.jalnovan.android.app.new_code.ui.account_setting.verified_by.password_or_social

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
import com.jalnovan.android.app.new_code.ui.account_setting.verified_by.multiple_social.MultiSocialContactActivity
import com.jalnovan.android.app.new_code.ui.account_setting.verified_by.single_social.SingleSocialContactActivity
import com.jalnovan.android.app.new_code.viewmodel.RequestNickNameViewModel
import com.jalnovan.android.app.new_code.viewmodel.RequestOtpEmailViewModel
import com.jalnovan.androidx.extensions.ViewUtils
import com.jalnovan.androidx.util.ResourceUtils
import com.jalnovan.androidx.widget.MeizuTextInputEditText
import com.jalnovan.androidx.widget.VectorCompatButton
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Confirms a change either with the member's password (as on the password-only screen: type
 * "nickname" requests the display name in data, type "email" the OTP e-mail for the address in
 * data) or, for an e-mail, through a linked social account (one: SingleSocialContactActivity, both:
 * MultiSocialContactActivity). Success is returned under KEY_RETURN_PASSWORD_OR_SOCIAL_CONTACT.
 */
class PasswordOrSocialContactFragment(override val layoutResId: Int = R.layout.fragment_password_or_social_contact) :
    NewBaseFragment(layoutResId), View.OnClickListener, AnalyticSingletonInterface {

    private lateinit var mActivity: PasswordOrSocialContactActivity
    private lateinit var type: String
    private lateinit var data: String
    private var state: String? = null
    private var model: PasswordOrSocialContactModel? = null
    private lateinit var referrer: String
    private lateinit var category: String
    private lateinit var screenName: String
    private val screen = ResourceUtils.getString(R.string.toolbar_title_social_contact)

    private val requestNickNameViewModel: RequestNickNameViewModel by viewModel()
    private val requestOtpEmailViewModel: RequestOtpEmailViewModel by viewModel()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is PasswordOrSocialContactActivity) {
            mActivity = context
        }
    }

    override fun restoreArguments(args: Bundle) {
        super.restoreArguments(args)
        type = args.getString(ARGUMENT_TYPE) ?: TYPE_NICKNAME
        data = args.getString(ARGUMENT_DATA) ?: ""
        state = args.getString(ARGUMENT_STATE)
        model = args.getParcelable(ARGUMENT_MODEL)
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
            supportActionBar?.setTitle(R.string.toolbar_title_social_contact)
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
        // The social confirmation requests the OTP e-mail, so it is offered for an e-mail only.
        val social = type == TYPE_EMAIL
        ViewUtils.setVisible(requireView().findViewById<VectorCompatButton>(R.id.btnFacebook), social && model?.facebook != null)
        ViewUtils.setVisible(requireView().findViewById<VectorCompatButton>(R.id.btnGoogle), social && model?.google != null)
        requireView().findViewById<VectorCompatButton>(R.id.btnFacebook).setOnClickListener(this)
        requireView().findViewById<VectorCompatButton>(R.id.btnGoogle).setOnClickListener(this)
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
            ViewUtils.setVisible(requireView().findViewById<LinearLayout>(R.id.parentPasswordOrSocialContactLayout), !loading)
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

    /**
     * The linked accounts, sorted Facebook first; one goes to the single-account screen, two to the
     * screen that lets the member choose.
     */
    private fun confirmBySocial() {
        val accounts = ArrayList<Any>()
        model?.facebook?.let { accounts.add(it) }
        model?.google?.let { accounts.add(it) }
        val single = accounts.size == 1
        val intent = Intent(mActivity, if (single) SingleSocialContactActivity::class.java else MultiSocialContactActivity::class.java)
        intent.putExtras(Bundle().apply {
            putString(if (single) "EXTRA_SINGLE_SOCIAL_CONTACT_EMAIL" else "EXTRA_MULTI_SOCIAL_CONTACT_EMAIL", data)
            putString(if (single) "EXTRA_SINGLE_SOCIAL_CONTACT_STATE" else "EXTRA_MULTI_SOCIAL_CONTACT_STATE", state ?: "")
            putString("com.jalnovan.android.intent.extra.referrer", screenName)
            putString("com.jalnovan.android.intent.extra.category", category)
        })
        intent.putExtra(
            if (single) "EXTRA_SINGLE_SOCIAL_CONTACT_LIST_SORT" else "EXTRA_MULTI_SOCIAL_CONTACT_LIST_SORT",
            Bundle().apply {
                putSerializable(if (single) "EXTRA_SINGLE_SOCIAL_CONTACT_ARRAY_LIST" else "EXTRA_MULTI_SOCIAL_CONTACT_ARRAY_LIST", accounts)
            }
        )
        mActivity.startActivityForResult(intent, if (single) REQUEST_CODE_SINGLE_SOCIAL else REQUEST_CODE_MULTI_SOCIAL)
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
            REQUEST_CODE_SINGLE_SOCIAL -> data.getStringExtra("KEY_RETURN_SINGLE_SOCIAL_CONTACT")
            REQUEST_CODE_MULTI_SOCIAL -> data.getStringExtra("KEY_RETURN_MULTI_SOCIAL_CONTACT")
            else -> null
        }
        keyReturn?.let {
            onBackPressedCallBack(mActivity, hashMapOf<String, Any>("KEY_RETURN_PASSWORD_OR_SOCIAL_CONTACT" to it))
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
            R.id.btnFacebook, R.id.btnGoogle -> {
                onEventClick(ResourceUtils.getString(R.string.ga_action_click), ResourceUtils.getString(R.string.toolbar_title_social_contact))
                confirmBySocial()
            }
            R.id.btnCancel -> {
                onEventClick(ResourceUtils.getString(R.string.ga_action_click), ResourceUtils.getString(R.string.label_cancel))
                onBackPressedCallBackCanceled(mActivity)
            }
        }
    }

    companion object {
        private const val ARGUMENT_TYPE = "EXTRA_PASSWORD_OR_SOCIAL_CONTACT_TYPE"
        private const val ARGUMENT_DATA = "EXTRA_PASSWORD_OR_SOCIAL_CONTACT_DATA"
        private const val ARGUMENT_STATE = "EXTRA_PASSWORD_OR_SOCIAL_CONTACT_STATE"
        private const val ARGUMENT_MODEL = "EXTRA_PASSWORD_OR_SOCIAL_CONTACT_MODEL"
        private const val REQUEST_CODE_SINGLE_SOCIAL = 1008
        private const val REQUEST_CODE_MULTI_SOCIAL = 1009
        private const val TYPE_NICKNAME = "nickname"
        private const val TYPE_EMAIL = "email"
        private const val VERIFY_MEMBER_TYPE_PASSWORD = "password"
        private const val REQUEST_CODE_CONFIRM_EMAIL = 1004
        private const val REQUEST_CODE_CONFIRM_NICKNAME = 1013

        fun newInstance(
            type: String,
            data: String,
            model: PasswordOrSocialContactModel?,
            state: String,
            referrer: String?,
            category: String?
        ): PasswordOrSocialContactFragment {
            val fragment = PasswordOrSocialContactFragment()
            fragment.arguments = Bundle().apply {
                putString(ARGUMENT_TYPE, type)
                putString(ARGUMENT_DATA, data)
                putString(ARGUMENT_STATE, state)
                putParcelable(ARGUMENT_MODEL, model)
                putString("com.jalnovan.android.intent.extra.referrer", referrer)
                putString("com.jalnovan.android.intent.extra.category", category)
            }
            return fragment
        }
    }
}
