/*
 * Hosts RegisterEmailFragment in the shared container layout. The companion launcher packs state,
 * email-active value, referrer and category into intent extras, and initialize reads the first two
 * back and adds the fragment. Back presses and activity results are then passed on to that
 * fragment, which is found again by its tag.
 */
package com.jalnovan.android.app.new_code.ui.account_setting.general_information.register_email

import android.content.Intent
import android.os.Bundle
import com.jalnovan.android.Jalnovan.com.R
import com.jalnovan.android.setting.ServerEnvironment
import com.jalnovan.androidx.base.BaseActivity
import com.jalnovan.androidx.util.StatusBarUtils

class RegisterEmailActivity(override val layoutResId: Int = R.layout.activity_container) :
    BaseActivity(StatusBarUtils.getStatusBarColor(ServerEnvironment.getEnvironment())) {

    override fun initialize() {
        super.initialize()

        // Both values are required. If either is missing the activity finishes without showing
        // anything. Passing null to the launcher has the same effect, because putString stores a
        // null entry and getString then returns null.
        val state = intent.extras?.getString(EXTRA_REGISTER_EMAIL_STATE)
        val emailActive = intent.extras?.getString(EXTRA_REGISTER_EMAIL_EMAIL_ACTIVE)

        if (state != null) {
            if (emailActive != null) {
                // The tag given here must match the one used by the two lookups below. If they
                // differ, back presses and results are no longer delivered to the fragment.
                supportFragmentManager.beginTransaction()
                    .add(
                        R.id.fragment_container,
                        RegisterEmailFragment.newInstance(referrer, category, state, emailActive),
                        RegisterEmailFragment.toString()
                    )
                    .commit()
            } else {
                finish()
            }
        } else {
            finish()
        }
    }

    /**
     * super is not called, so the system back action happens only if the fragment acts on it. If
     * no fragment is found, back does nothing.
     */
    override fun onBackPressed() {
        when (val fragment =
            supportFragmentManager.findFragmentByTag(RegisterEmailFragment.toString())) {
            is RegisterEmailFragment -> fragment.onBackPressed()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (val fragment =
            supportFragmentManager.findFragmentByTag(RegisterEmailFragment.toString())) {
            is RegisterEmailFragment -> fragment.onActivityResult(requestCode, resultCode, data)
        }
    }

    companion object {
        const val EXTRA_REGISTER_EMAIL_STATE = "EXTRA_REGISTER_EMAIL_STATE"
        const val EXTRA_REGISTER_EMAIL_EMAIL_ACTIVE = "EXTRA_REGISTER_EMAIL_EMAIL_ACTIVE"

        fun startActivityForResult(
            mActivity: BaseActivity,
            state: String?,
            emailActive: String?,
            referrer: String?,
            category: String?,
            requestCode: Int
        ) {

            val bundle = Bundle()
            bundle.putString(EXTRA_REGISTER_EMAIL_STATE, state)
            bundle.putString(EXTRA_REGISTER_EMAIL_EMAIL_ACTIVE, emailActive)
            // These two keys are literal strings rather than companion constants. Any code that
            // reads the referrer and category extras must use exactly these spellings.
            bundle.putString("com.jalnovan.android.intent.extra.referrer", referrer)
            bundle.putString("com.jalnovan.android.intent.extra.category", category)

            val intent = Intent(mActivity, RegisterEmailActivity::class.java)
            intent.putExtras(bundle)
            mActivity.startActivityForResult(intent, requestCode)
        }
    }
}
