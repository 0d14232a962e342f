/*
 * Hosts a single ConfirmIdentifyNotVerifyFragment in the shared container layout and passes back
 * presses and activity results on to it. Callers start it through the companion launcher, which
 * packs referrer, category, state and email-active strings into the intent. initialize reads the
 * last two back by the same keys and hands all four values to the fragment. The fragment is found
 * again by its tag, so the tag used in the transaction and in both lookups must stay identical.
 */
package com.jalnovan.android.app.new_code.ui.account_setting.dialog_message.confirm_identify_not_verify

import android.content.Intent
import android.os.Bundle
import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment
import com.jalnovan.android.Jalnovan.com.R
import com.jalnovan.android.setting.ServerEnvironment
import com.jalnovan.androidx.base.BaseActivity
import com.jalnovan.androidx.util.StatusBarUtils

class ConfirmIdentifyNotVerifyActivity(
    @LayoutRes override val layoutResId: Int = R.layout.activity_container
) : BaseActivity(
    statusBarColor = StatusBarUtils.getStatusBarColor(ServerEnvironment.getEnvironment()),
) {
    override fun initialize() {
        super.initialize()

        // Either value is null when the intent lacks that extra, and it reaches the fragment
        // unchanged. These key strings must match the ones written in startActivityForResult, or
        // the fragment silently gets null.
        val registerEmailFragmentState: String? = intent.extras?.getString("EXTRA_REGISTER_EMAIL_STATE")
        val registerEmailFragmentEmailActive: String? = intent.extras?.getString("EXTRA_REGISTER_EMAIL_EMAIL_ACTIVE")

        // The fragment's companion string serves as the transaction tag
        supportFragmentManager.beginTransaction()
            .replace(
                R.id.fragment_container,
                ConfirmIdentifyNotVerifyFragment.newInstance(
                    referrer,
                    category,
                    registerEmailFragmentState,
                    registerEmailFragmentEmailActive
                ),
                ConfirmIdentifyNotVerifyFragment.toString()
            )
            .commit()
    }

    /**
     * super is not called, so the default back handling never runs and the fragment decides
     * whether the screen closes; if no fragment carries the tag, back does nothing.
     */
    override fun onBackPressed() {
        val fragment: Fragment? = supportFragmentManager.findFragmentByTag(ConfirmIdentifyNotVerifyFragment.toString())
        if (fragment is ConfirmIdentifyNotVerifyFragment) {
            fragment.onBackPressed()
        }
    }

    @Suppress("OVERRIDE_DEPRECATION")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The base class sees the result first; the fragment receives it only when it is found
        // under its tag, and otherwise the result stops here.
        val fragment: Fragment? = supportFragmentManager.findFragmentByTag(ConfirmIdentifyNotVerifyFragment.toString())
        if (fragment is ConfirmIdentifyNotVerifyFragment) {
            fragment.onActivityResult(requestCode, resultCode, data)
        }
    }

    companion object {

        fun startActivityForResult(
            mActivity: BaseActivity,
            referrer: String?,
            category: String?,
            state: String?,
            emailActive: String?,
            requestCode: Int,
        ) {
            // The referrer and category keys differ in style from the two register-email keys, and
            // each one must match its reader exactly.
            val bundle: Bundle? = Bundle().apply {
                putString("com.jalnovan.android.intent.extra.referrer", referrer)
                putString("com.jalnovan.android.intent.extra.category", category)
                putString("EXTRA_REGISTER_EMAIL_STATE", state)
                putString("EXTRA_REGISTER_EMAIL_EMAIL_ACTIVE", emailActive)
            }
            mActivity.startActivityForResult(
                Intent(mActivity, ConfirmIdentifyNotVerifyActivity::class.java).apply {
                    putExtras(bundle)
                },
                requestCode
            )
        }
    }
}
