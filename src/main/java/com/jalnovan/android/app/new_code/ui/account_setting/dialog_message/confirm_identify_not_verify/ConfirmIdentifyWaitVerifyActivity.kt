/*
 * Hosts a single ConfirmIdentifyWaitVerifyFragment in the shared container layout, built from
 * referrer and category only, and passes back presses and activity results on to it. The companion
 * launcher writes those two values into the intent. The fragment is found again by the same tag
 * used when it was added, so that tag must not change between the transaction and the lookups.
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

class ConfirmIdentifyWaitVerifyActivity(
    @LayoutRes override val layoutResId: Int = R.layout.activity_container
) : BaseActivity(
    statusBarColor = StatusBarUtils.getStatusBarColor(ServerEnvironment.getEnvironment()),
) {
    override fun initialize() {
        super.initialize()

        // The fragment's companion string serves as the transaction tag
        supportFragmentManager.beginTransaction()
            .replace(
                R.id.fragment_container,
                ConfirmIdentifyWaitVerifyFragment.newInstance(
                    referrer,
                    category
                ),
                ConfirmIdentifyWaitVerifyFragment.toString()
            )
            .commit()
    }

    /**
     * Without a call to super, closing the screen is left to the fragment; if the tagged fragment
     * is missing, back does nothing.
     */
    override fun onBackPressed() {
        val fragment: Fragment? = supportFragmentManager.findFragmentByTag(ConfirmIdentifyWaitVerifyFragment.toString())
        if (fragment is ConfirmIdentifyWaitVerifyFragment) {
            fragment.onBackPressed()
        }
    }

    @Suppress("OVERRIDE_DEPRECATION")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The base class handles the result first; the fragment receives it only when found under
        // its tag.
        val fragment: Fragment? = supportFragmentManager.findFragmentByTag(ConfirmIdentifyWaitVerifyFragment.toString())
        if (fragment is ConfirmIdentifyWaitVerifyFragment) {
            fragment.onActivityResult(requestCode, resultCode, data)
        }
    }

    companion object {

        fun startActivityForResult(
            mActivity: BaseActivity,
            referrer: String?,
            category: String?,
            requestCode: Int,
        ) {
            // Only the referrer and category extras are written here; unlike the not-verify
            // launcher, no state or email-active value is passed.
            val bundle: Bundle? = Bundle().apply {
                putString("com.jalnovan.android.intent.extra.referrer", referrer)
                putString("com.jalnovan.android.intent.extra.category", category)
            }
            mActivity.startActivityForResult(
                Intent(mActivity, ConfirmIdentifyWaitVerifyActivity::class.java).apply {
                    putExtras(bundle)
                },
                requestCode
            )
        }
    }
}
