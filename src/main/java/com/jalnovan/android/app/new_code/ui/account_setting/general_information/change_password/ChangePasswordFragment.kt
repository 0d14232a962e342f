/*
 * Builds the change-password form on AccountFormFragment. submit() sends the three fields through
 * ChangePasswordViewModel, and the result observed in setupView either opens the completion screen
 * or puts the server's errors under their fields. fields, resultModel and showComplete are open,
 * so a subclass can run the same flow with other fields and another result source. The completion
 * screen's answer comes back through answerKey and the base's onActivityResult.
 */
package com.jalnovan.android.app.new_code.ui.account_setting.general_information.change_password

import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import com.jalnovan.android.Jalnovan.com.R
import com.jalnovan.android.app.new_code.repository.data.member_service.setting.account.change_password.ResultChangePasswordModel
import com.jalnovan.android.app.new_code.ui.account_setting.AccountFormFragment
import com.jalnovan.android.app.new_code.ui.account_setting.dialog_message.change_password_complete.ChangePasswordCompleteActivity
import com.jalnovan.android.app.new_code.viewmodel.ChangePasswordViewModel
import com.jalnovan.androidx.util.ResourceUtils
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Change password: the current password, the new one and its confirmation go to the server; the
 * server's messages show under their fields, a success opens the completion screen and is returned
 * under KEY_RETURN_CHANGE_PASSWORD. SetPasswordFragment is this form without the current password.
 */
open class ChangePasswordFragment(
    override val layoutResId: Int = R.layout.fragment_change_password,
    titleResId: Int = R.string.toolbar_title_change_password,
    formLayoutId: Int = R.id.parentChangePasswordLayout,
    returnKey: String = "KEY_RETURN_CHANGE_PASSWORD",
    screenResId: Int = R.string.ga_pageview_change_password
) : AccountFormFragment(layoutResId, titleResId, formLayoutId, returnKey, screenResId) {

    /**
     * Scoped to this fragment through Koin; submit() starts the request and resultModel reads its
     * result.
     */
    private val changePasswordViewModel: ChangePasswordViewModel by viewModel()

    /** The server's error key of each field, the field and the text view under it. */
    protected open val fields = listOf(
        Triple("old_password", R.id.etOldPassword, R.id.tvMessageOldPassword),
        Triple("new_password", R.id.etNewPassword, R.id.tvMessageNewPassword),
        Triple("confirm_password", R.id.etConfirmPassword, R.id.tvMessageConfirmPassword)
    )

    /**
     * Read through the getter, so a subclass override decides which LiveData setupView observes.
     */
    protected open val resultModel: LiveData<ResultChangePasswordModel>
        get() = changePasswordViewModel.resultChangePasswordModel

    override fun setupView() {
        super.setupView()
        // A null or failed result goes to showErrors; only a success opens the completion screen.
        resultModel.observe(viewLifecycleOwner, Observer { result ->
            if (result != null && result.isSuccess) {
                showComplete(result.message)
            } else {
                showErrors(result)
            }
        })
    }

    protected open fun showComplete(message: String?) {
        // With no server message, the completion screen gets the completion title string.
        ChangePasswordCompleteActivity.startActivityForResult(
            mActivity, screenName, category,
            message ?: ResourceUtils.getString(R.string.toolbar_title_change_password_complete),
            REQUEST_CODE_CHANGE_PASSWORD_COMPLETE
        )
    }

    /**
     * Each field shows the server's message for it; with none, the general message is shown in a
     * dialog.
     */
    private fun showErrors(result: ResultChangePasswordModel?) {
        // orEmpty lets a null result or null errors map every field to a null message. For
        // example, errors {"new_password": "too short"} put text only under the new password.
        val errors = result?.errors.orEmpty()
        showWarningMessage(
            mActivity,
            ArrayList(fields.map { (key, editTextId, textViewId) -> warning(errors[key], editTextId, textViewId) }),
            result?.message ?: ResourceUtils.getString(R.string.txt_something_wrong),
            category,
            ResourceUtils.getString(R.string.ga_something_wrong)
        )
    }

    override fun submit() {
        // Values are sent as typed; an empty field is sent as an empty string.
        changePasswordViewModel.getChangePassword(
            fragmentNetworkState, fragmentInitialLoad,
            text(R.id.etOldPassword), text(R.id.etNewPassword), text(R.id.etConfirmPassword),
            isNecessary = true, isShowProgress = true, isLast = true
        )
    }

    /**
     * Same back path as the base, logged under the bottom-back label.
     */
    fun handleBackPressed() = handleBackPress()

    /**
     * Only 1010 maps to a key; any other code returns null, and the base ignores that result.
     */
    override fun answerKey(requestCode: Int) =
        if (requestCode == REQUEST_CODE_CHANGE_PASSWORD_COMPLETE) "KEY_RETURN_CHANGE_PASSWORD_COMPLETE" else null

    companion object {
        private const val REQUEST_CODE_CHANGE_PASSWORD_COMPLETE = 1010

        fun newInstance(referrer: String?, category: String?): ChangePasswordFragment {
            val fragment = ChangePasswordFragment()
            // Holds only referrer and category; restoreArguments supplies defaults for nulls.
            fragment.arguments = AccountFormFragment.formArguments(referrer, category)
            return fragment
        }
    }
}
