/*
 * Hosts RegisterEmailWaitFragment in the shared container layout. The companion launcher writes
 * mode, current email, changed email, reference code, referrer and category into intent extras.
 * initialize reads the first four back and adds the fragment only when all of them are present;
 * otherwise it finishes. Once added, the fragment is found again by its tag so that back presses
 * and activity results reach it.
 */
package com.jalnovan.android.app.new_code.ui.account_setting.general_information.register_email_wait

import android.content.Intent
import android.os.Bundle
import com.jalnovan.android.Jalnovan.com.R
import com.jalnovan.android.setting.ServerEnvironment
import com.jalnovan.androidx.base.BaseActivity
import com.jalnovan.androidx.util.StatusBarUtils

class RegisterEmailWaitActivity(override val layoutResId: Int = R.layout.activity_container) :
    BaseActivity(StatusBarUtils.getStatusBarColor(ServerEnvironment.getEnvironment())) {

    override fun initialize() {
        super.initialize()

        val mode = intent.extras?.getString(EXTRA_REGISTER_EMAIL_WAIT_MODE)
        val emailCurrent = intent.extras?.getString(EXTRA_REGISTER_EMAIL_WAIT_EMAIL_CURRENT)
        val emailChange = intent.extras?.getString(EXTRA_REGISTER_EMAIL_WAIT_EMAIL_CHANGE)
        val referenceCode = intent.extras?.getString(EXTRA_REGISTER_EMAIL_WAIT_REFERENCE_CODE)

        // The nested checks form an all-or-nothing gate. For example, with mode and both emails
        // present but the reference code null, control reaches the innermost else and finishes, so
        // no fragment is built from partial data.
        if (mode != null) {
            if (emailCurrent != null) {
                if (emailChange != null) {
                    if (referenceCode != null) {
                        // The tag here is the same string used by the two lookups below. Changing
                        // one without the others leaves those lookups finding nothing.
                        supportFragmentManager.beginTransaction()
                            .add(
                                R.id.fragment_container,
                                RegisterEmailWaitFragment.newInstance(
                                    referrer,
                                    category,
                                    mode,
                                    emailCurrent,
                                    emailChange,
                                    referenceCode
                                ),
                                RegisterEmailWaitFragment.toString()
                            )
                            .commit()
                    } else {
                        finish()
                    }
                } else {
                    finish()
                }
            } else {
                finish()
            }
        } else {
            finish()
        }
    }

    /**
     * System back is routed to the fragment's onNoContentButtonClick rather than to a back
     * handler, so both trigger the same behaviour. super is not called, so without the fragment
     * back has no effect.
     */
    override fun onBackPressed() {
        when (val fragment =
            supportFragmentManager.findFragmentByTag(RegisterEmailWaitFragment.toString())) {
            is RegisterEmailWaitFragment -> fragment.onNoContentButtonClick()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // This runs after super, so the base activity sees the result first. The fragment receives
        // the same request code, result code and data unchanged. If the fragment is missing, the
        // result goes no further here.
        when (val fragment =
            supportFragmentManager.findFragmentByTag(RegisterEmailWaitFragment.toString())) {
            is RegisterEmailWaitFragment -> fragment.onActivityResult(
                requestCode,
                resultCode,
                data
            )
        }
    }

    companion object {
        const val EXTRA_REGISTER_EMAIL_WAIT_MODE = "EXTRA_REGISTER_EMAIL_WAIT_MODE"
        const val EXTRA_REGISTER_EMAIL_WAIT_EMAIL_CURRENT = "EXTRA_REGISTER_EMAIL_WAIT_EMAIL_CURRENT"
        const val EXTRA_REGISTER_EMAIL_WAIT_EMAIL_CHANGE = "EXTRA_REGISTER_EMAIL_WAIT_EMAIL_CHANGE"
        const val EXTRA_REGISTER_EMAIL_WAIT_REFERENCE_CODE = "EXTRA_REGISTER_EMAIL_WAIT_REFERENCE_CODE"

        /**
         * Every argument is nullable and stored as given. A null for mode, either email or the
         * reference code therefore reaches initialize as a missing extra and closes the activity
         * at once.
         */
        fun startActivityForResult(
            mActivity: BaseActivity,
            mode: String?,
            emailCurrent: String?,
            emailChange: String?,
            referenceCode: String?,
            referrer: String?,
            category: String?,
            requestCode: Int
        ) {

            val bundle = Bundle()
            bundle.putString(EXTRA_REGISTER_EMAIL_WAIT_MODE, mode)
            bundle.putString(EXTRA_REGISTER_EMAIL_WAIT_EMAIL_CURRENT, emailCurrent)
            bundle.putString(EXTRA_REGISTER_EMAIL_WAIT_EMAIL_CHANGE, emailChange)
            bundle.putString(EXTRA_REGISTER_EMAIL_WAIT_REFERENCE_CODE, referenceCode)
            // Referrer and category use literal keys, not companion constants. They must match
            // exactly wherever those extras are read.
            bundle.putString("com.jalnovan.android.intent.extra.referrer", referrer)
            bundle.putString("com.jalnovan.android.intent.extra.category", category)

            val intent = Intent(mActivity, RegisterEmailWaitActivity::class.java)
            intent.putExtras(bundle)
            mActivity.startActivityForResult(intent, requestCode)
        }
    }
}
