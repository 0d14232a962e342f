/*
 * Shows a single RegisterEmailSuccessFragment inside a container layout and passes back presses
 * and activity results on to it. Callers start it with the companion's startActivityForResult,
 * which puts mode, message, referrer and category into the intent. Then initialize reads mode and
 * message back. Every lookup uses the same tag as the add, so the two must stay equal.
 */
package com.jalnovan.android.app.new_code.ui.account_setting.dialog_message.register_email_success

import android.content.Intent
import android.os.Bundle
import com.jalnovan.android.Jalnovan.com.R
import com.jalnovan.android.setting.ServerEnvironment
import com.jalnovan.androidx.base.BaseActivity
import com.jalnovan.androidx.util.StatusBarUtils

/**
 * The default layout must contain R.id.fragment_container, because initialize adds the fragment
 * there.
 */
class RegisterEmailSuccessActivity(override val layoutResId: Int = R.layout.activity_container) :
    BaseActivity(StatusBarUtils.getStatusBarColor(ServerEnvironment.getEnvironment())) {

    override fun initialize() {
        super.initialize()
        val extra = intent.extras?.getString(EXTRA_REGISTER_EMAIL_SUCCESS_MODE)
        val extraMessage = intent.extras?.getString(EXTRA_REGISTER_EMAIL_SUCCESS_MESSAGE)

        // Both extras are required: if a caller passes null for mode or message, the activity
        // closes at once and no fragment is added.
        if (extra != null && extraMessage != null) {
            // The fragment is tagged with the string form of its companion object
            supportFragmentManager.beginTransaction()
                .add(
                    R.id.fragment_container,
                    RegisterEmailSuccessFragment.newInstance(
                        referrer,
                        category,
                        extra,
                        extraMessage
                    ),
                    RegisterEmailSuccessFragment.toString()
                )
                .commit()
        } else {
            finish()
        }
    }

    /**
     * Back is left to the fragment alone; super is not called, so if no fragment is found under
     * the tag the press does nothing.
     */
    override fun onBackPressed() {
        val fragment =
            supportFragmentManager.findFragmentByTag(RegisterEmailSuccessFragment.toString())
        if (fragment is RegisterEmailSuccessFragment) {
            fragment.onBackPressed()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a RegisterEmailSuccessFragment receives the result; if the tag is missing, the
        // result goes nowhere after super.
        when (val fragment =
            supportFragmentManager.findFragmentByTag(RegisterEmailSuccessFragment.toString())) {
            is RegisterEmailSuccessFragment -> {
                fragment.onActivityResult(requestCode, resultCode, data)
            }
        }
    }

    companion object {
        const val EXTRA_REGISTER_EMAIL_SUCCESS_MODE = "EXTRA_REGISTER_EMAIL_SUCCESS_MODE"
        const val EXTRA_REGISTER_EMAIL_SUCCESS_MESSAGE = "EXTRA_REGISTER_EMAIL_SUCCESS_MESSAGE"

        fun startActivityForResult(
            mActivity: BaseActivity,
            mode: String?,
            message: String?,
            referrer: String?,
            category: String?,
            requestCode: Int
        ) {
            val bundle = Bundle().apply {
                putString(EXTRA_REGISTER_EMAIL_SUCCESS_MODE, mode)
                putString(EXTRA_REGISTER_EMAIL_SUCCESS_MESSAGE, message)
                // These two keys are literal strings, not companion constants, so any reader must
                // spell them the same way.
                putString("com.jalnovan.android.intent.extra.referrer", referrer)
                putString("com.jalnovan.android.intent.extra.category", category)
            }
            val intent = Intent(mActivity, RegisterEmailSuccessActivity::class.java).apply {
                putExtras(bundle)
            }
            // The outcome returns to mActivity under requestCode.
            mActivity.startActivityForResult(intent, requestCode)
        }
    }
}
