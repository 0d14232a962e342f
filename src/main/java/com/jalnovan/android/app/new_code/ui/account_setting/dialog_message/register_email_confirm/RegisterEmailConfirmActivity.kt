/*
 * Hosts the email-registration confirmation result screen as a single fragment. The companion's
 * startActivityForResult stores the success flag, an optional message, the state, the referrer and
 * the category as extras. Initialize reads them back and adds the fragment only when both the flag
 * and the state are present; otherwise it finishes. The fragment is registered under a fixed tag,
 * which back presses and activity results use to find it again.
 */
package com.jalnovan.android.app.new_code.ui.account_setting.dialog_message.register_email_confirm

import android.content.Intent
import android.os.Bundle

import androidx.annotation.LayoutRes

import com.jalnovan.android.Jalnovan.com.R
import com.jalnovan.android.setting.ServerEnvironment
import com.jalnovan.androidx.base.BaseActivity
import com.jalnovan.androidx.util.StatusBarUtils

class RegisterEmailConfirmActivity(@LayoutRes layoutResId : Int = R.layout.activity_container) : BaseActivity(
    StatusBarUtils.getStatusBarColor(ServerEnvironment.getEnvironment())
) {

    override val layoutResId: Int = layoutResId

    override fun initialize() {
        super.initialize()
        // Bundle.getBoolean returns false for a missing key, so isSuccess is null only when the
        // intent has no extras at all. A launch through startActivityForResult always yields a
        // value.
        val isSuccess = intent.extras?.getBoolean("EXTRA_REGISTER_EMAIL_CONFIRM_STATUS")
        val message = intent.extras?.getString("EXTRA_REGISTER_EMAIL_CONFIRM_MESSAGE")
        val state = intent.extras?.getString("EXTRA_REGISTER_EMAIL_CONFIRM_STATE")
        isSuccess?.also {
            // The state is required: a null state, which is the default in startActivityForResult,
            // finishes the activity without showing anything. A null message, by contrast, is
            // passed on to the fragment as is.
            state?.also {
                supportFragmentManager.beginTransaction()
                    .add(
                        R.id.fragment_container,
                        RegisterEmailConfirmFragment.newInstance(
                            referrer,
                            category,
                            isSuccess,
                            message,
                            state
                        ),
                        RegisterEmailConfirmFragment.toString()
                    )
                    .commit()
            } ?: let {
                finish()
            }
        } ?: let {
            finish()
        }

    }

    /**
     * Back is handled like the fragment's no-content button instead of the default finish, since
     * super is not called. With no fragment found, the press does nothing.
     */
    override fun onBackPressed() {
        (supportFragmentManager.findFragmentByTag(RegisterEmailConfirmFragment.toString()) as? RegisterEmailConfirmFragment)?.onNoContentButtonClick()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        (supportFragmentManager.findFragmentByTag(RegisterEmailConfirmFragment.toString()) as? RegisterEmailConfirmFragment)
            ?.onActivityResult(requestCode, resultCode, data)
    }

    companion object {

        fun startActivityForResult(
            mActivity: BaseActivity,
            isSuccess: Boolean,
            message: String? = null,
            state: String? = null,
            referrer: String?,
            category: String?,
            requestCode: Int
        ) {
            val extras = Bundle()
            // The flag is always written, even when false, so initialize never sees it as missing
            // after this launch path.
            extras.putBoolean("EXTRA_REGISTER_EMAIL_CONFIRM_STATUS", isSuccess)
            extras.putString("EXTRA_REGISTER_EMAIL_CONFIRM_MESSAGE", message)
            extras.putString("EXTRA_REGISTER_EMAIL_CONFIRM_STATE", state)
            extras.putString("com.jalnovan.android.intent.extra.referrer", referrer)
            extras.putString("com.jalnovan.android.intent.extra.category", category)
            mActivity.startActivityForResult(
                Intent(mActivity, RegisterEmailConfirmActivity::class.java).also {
                    it.putExtras(extras)
                },
                requestCode
            )
        }
    }

}
