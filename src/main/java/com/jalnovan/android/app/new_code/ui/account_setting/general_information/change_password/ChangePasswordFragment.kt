package com.jalnovan.android.app.new_code.ui.account_setting.general_information.change_password

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Observer
import com.jalnovan.android.Jalnovan.com.R
import com.jalnovan.android.app.new_code.base.NewBaseFragment
import com.jalnovan.android.app.new_code.repository.data.member_service.setting.account.change_password.ResultChangePasswordModel
import com.jalnovan.android.app.new_code.repository.data.model.WarningMessageModel
import com.jalnovan.android.app.new_code.singleton.AnalyticSingleton
import com.jalnovan.android.app.new_code.singleton.AnalyticSingletonInterface
import com.jalnovan.android.app.new_code.ui.account_setting.dialog_message.change_password_complete.ChangePasswordCompleteActivity
import com.jalnovan.android.app.new_code.viewmodel.ChangePasswordViewModel
import com.jalnovan.androidx.extensions.ViewUtils
import com.jalnovan.androidx.util.ResourceUtils
import com.jalnovan.androidx.widget.MeizuTextInputEditText
import com.jalnovan.androidx.widget.VectorCompatButton
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Change password: the current password, the new one and its confirmation go to the server; the
 * server's messages show under their fields, a success opens the completion screen and is returned
 * under KEY_RETURN_CHANGE_PASSWORD.
 */
class ChangePasswordFragment(override val layoutResId: Int = R.layout.fragment_change_password) :
    NewBaseFragment(layoutResId), View.OnClickListener, AnalyticSingletonInterface {

    private lateinit var mActivity: ChangePasswordActivity
    private lateinit var referrer: String
    private lateinit var category: String
    private lateinit var screenName: String
    private val screen = ResourceUtils.getString(R.string.ga_pageview_change_password)

    private val changePasswordViewModel: ChangePasswordViewModel by viewModel()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is ChangePasswordActivity) {
            mActivity = context
        }
    }

    override fun restoreArguments(args: Bundle) {
        super.restoreArguments(args)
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
            supportActionBar?.setTitle(R.string.toolbar_title_change_password)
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
        fragmentInitialLoad.observe(this, Observer {
            it ?: return@Observer
            val loading = it.status == -8
            ViewUtils.setVisible(requireView().findViewById(R.id.include_layout_action_loading), loading)
            ViewUtils.setVisible(requireView().findViewById<LinearLayout>(R.id.parentChangePasswordLayout), !loading)
            if (it.status == -9 || it.status == -14) {
                showDialog1Button(
                    mActivity,
                    it.error?.message ?: ResourceUtils.getString(R.string.txt_something_wrong),
                    category,
                    ResourceUtils.getString(R.string.ga_something_wrong)
                )
            }
        })
        changePasswordViewModel.resultChangePasswordModel.observe(this, Observer { result ->
            if (result != null && result.isSuccess) {
                ChangePasswordCompleteActivity.startActivityForResult(
                    mActivity, screenName, category,
                    result.message ?: ResourceUtils.getString(R.string.toolbar_title_change_password_complete),
                    REQUEST_CODE_CHANGE_PASSWORD_COMPLETE
                )
            } else {
                showErrors(result)
            }
        })
    }

    override fun onResume() {
        super.onResume()
        AnalyticSingleton.getInstance().setAnalyticScreenView(mActivity, screenName, javaClass.simpleName)
    }

    /**
     * Each field shows the server's message for it ("old_password", "new_password",
     * "confirm_password"); with none, the general message is shown in a dialog.
     */
    private fun showErrors(result: ResultChangePasswordModel?) {
        val errors = result?.errors.orEmpty()
        showWarningMessage(
            mActivity,
            arrayListOf(
                warning(errors["old_password"], R.id.etOldPassword, R.id.tvMessageOldPassword),
                warning(errors["new_password"], R.id.etNewPassword, R.id.tvMessageNewPassword),
                warning(errors["confirm_password"], R.id.etConfirmPassword, R.id.tvMessageConfirmPassword)
            ),
            result?.message ?: ResourceUtils.getString(R.string.txt_something_wrong),
            category,
            ResourceUtils.getString(R.string.ga_something_wrong)
        )
    }

    private fun warning(message: String?, editTextId: Int, textViewId: Int) =
        WarningMessageModel(message, "fail", requireView().findViewById(editTextId), requireView().findViewById(textViewId))

    private fun text(id: Int) = requireView().findViewById<MeizuTextInputEditText>(id).text?.toString().orEmpty()

    private fun submit() {
        changePasswordViewModel.getChangePassword(
            fragmentNetworkState, fragmentInitialLoad,
            text(R.id.etOldPassword), text(R.id.etNewPassword), text(R.id.etConfirmPassword),
            isNecessary = true, isShowProgress = true, isLast = false
        )
    }

    fun handleBackPressed() {
        onEventClick(ResourceUtils.getString(R.string.ga_action_click), ResourceUtils.getString(R.string.ga_label_bottom_back))
        onBackPressedCallBackCanceled(mActivity)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_CODE_CHANGE_PASSWORD_COMPLETE && resultCode == Activity.RESULT_OK) {
            data?.getStringExtra("KEY_RETURN_CHANGE_PASSWORD_COMPLETE")?.let {
                onBackPressedCallBack(mActivity, hashMapOf<String, Any>("KEY_RETURN_CHANGE_PASSWORD" to it))
            }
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
        private const val REQUEST_CODE_CHANGE_PASSWORD_COMPLETE = 1010

        fun newInstance(referrer: String?, category: String?): ChangePasswordFragment {
            val fragment = ChangePasswordFragment()
            fragment.arguments = Bundle().apply {
                putString("com.jalnovan.android.intent.extra.referrer", referrer)
                putString("com.jalnovan.android.intent.extra.category", category)
            }
            return fragment
        }
    }
}
