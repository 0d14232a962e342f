/*
 * Reuses the change-password flow of ChangePasswordFragment and changes only what differs. The
 * field list loses the old-password entry, and the result is read from SetPasswordViewModel.
 * submit() sends just the new password and its confirmation, and the completion screen and its
 * answer key are this screen's own. The parent's constructor gets this screen's layout, title,
 * form layout, return key and page-view name, so the rest of the form behaviour is inherited.
 */
package com.jalnovan.android.app.new_code.ui.account_setting.general_information.set_password

import androidx.lifecycle.LiveData
import com.jalnovan.android.Jalnovan.com.R
import com.jalnovan.android.app.new_code.repository.data.member_service.setting.account.change_password.ResultChangePasswordModel
import com.jalnovan.android.app.new_code.ui.account_setting.AccountFormFragment
import com.jalnovan.android.app.new_code.ui.account_setting.dialog_message.set_password_complete.SetPasswordCompleteActivity
import com.jalnovan.android.app.new_code.ui.account_setting.general_information.change_password.ChangePasswordFragment
import com.jalnovan.android.app.new_code.viewmodel.SetPasswordViewModel
import com.jalnovan.androidx.util.ResourceUtils
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Set a password (an account made through a social login has none): the change-password form
 * without the current password. The new password and its confirmation go to the server; a success
 * opens the completion screen and is returned under KEY_RETURN_SET_PASSWORD.
 */
class SetPasswordFragment(override val layoutResId: Int = R.layout.fragment_set_password) : ChangePasswordFragment(
    layoutResId, R.string.toolbar_title_set_password, R.id.parentSetPasswordLayout,
    "KEY_RETURN_SET_PASSWORD", R.string.ga_pageview_set_password
) {

    private val setPasswordViewModel: SetPasswordViewModel by viewModel()

    /**
     * Keeps every parent entry except the one keyed "old_password", so this form has no
     * current-password field to handle.
     */
    override val fields = super.fields.filter { it.first != "old_password" }

    /**
     * submit() posts through setPasswordViewModel, so the result has to be read from that same
     * view model rather than the parent's.
     */
    override val resultModel: LiveData<ResultChangePasswordModel>
        get() = setPasswordViewModel.resultChangePasswordModel

    override fun showComplete(message: String?) {
        // A null server message falls back to the generic completion title. The screen answers
        // under REQUEST_CODE_SET_PASSWORD_COMPLETE, which answerKey maps to its key; any other
        // code gives null.
        SetPasswordCompleteActivity.startActivityForResult(
            mActivity, screenName, category,
            message ?: ResourceUtils.getString(R.string.toolbar_title_set_password_complete),
            REQUEST_CODE_SET_PASSWORD_COMPLETE
        )
    }

    override fun submit() {
        setPasswordViewModel.getSetPassword(
            fragmentNetworkState, fragmentInitialLoad,
            text(R.id.etNewPassword), text(R.id.etConfirmPassword),
            isNecessary = true, isShowProgress = true, isLast = true
        )
    }

    override fun answerKey(requestCode: Int) =
        if (requestCode == REQUEST_CODE_SET_PASSWORD_COMPLETE) "KEY_RETURN_SET_PASSWORD_COMPLETE" else null

    companion object {
        private const val REQUEST_CODE_SET_PASSWORD_COMPLETE = 1011

        fun newInstance(referrer: String?, category: String?): SetPasswordFragment {
            val fragment = SetPasswordFragment()
            fragment.arguments = AccountFormFragment.formArguments(referrer, category)
            return fragment
        }
    }
}
