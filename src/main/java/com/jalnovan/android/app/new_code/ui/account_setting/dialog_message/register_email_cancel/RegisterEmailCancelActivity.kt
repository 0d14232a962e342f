/*
 * Hosts the email-registration cancel screen as a single fragment inside the container layout. A
 * caller launches it through the companion's startActivityForResult, which packs mode, referrer
 * and category into extras. Initialize reads the mode back and adds the fragment under a fixed
 * tag. Back presses and activity results are later looked up by that same tag and handed to the
 * fragment.
 */
package com.jalnovan.android.app.new_code.ui.account_setting.dialog_message.register_email_cancel

import android.content.Intent
import android.os.Bundle

import androidx.annotation.LayoutRes

import com.jalnovan.android.Jalnovan.com.R
import com.jalnovan.android.setting.ServerEnvironment
import com.jalnovan.androidx.base.BaseActivity
import com.jalnovan.androidx.util.StatusBarUtils

class RegisterEmailCancelActivity(@LayoutRes layoutResId : Int = R.layout.activity_container) : BaseActivity(
    StatusBarUtils.getStatusBarColor(ServerEnvironment.getEnvironment())
) {

    override val layoutResId: Int = layoutResId

    override fun initialize() {
        super.initialize()
        // With no mode extra, no fragment is added and the activity finishes at once. Because mode
        // defaults to null in startActivityForResult, a caller that omits it gets a screen that
        // closes immediately.
        intent.extras?.getString("EXTRA_REGISTER_EMAIL_MODE")
            ?.also {
                supportFragmentManager.beginTransaction()
                    .add(
                        R.id.fragment_container,
                        RegisterEmailCancelFragment.newInstance(referrer, category, it),
                        RegisterEmailCancelFragment.toString()
                    )
                    .commit()
            }
            ?: let {
                finish()
            }
    }

    /**
     * Super is not called, so the fragment alone decides whether the screen closes; if no fragment
     * is found under the tag, the press does nothing.
     */
    override fun onBackPressed() {
        (supportFragmentManager.findFragmentByTag(RegisterEmailCancelFragment.toString()) as? RegisterEmailCancelFragment)?.onBackPressed()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        (supportFragmentManager.findFragmentByTag(RegisterEmailCancelFragment.toString()) as? RegisterEmailCancelFragment)
            ?.onActivityResult(requestCode, resultCode, data)
    }

    companion object {

        fun startActivityForResult(
            mActivity: BaseActivity,
            mode: String? = null,
            referrer: String?,
            category: String?,
            requestCode: Int
        ) {
            val extras = Bundle()
            extras.putString("com.jalnovan.android.intent.extra.referrer", referrer)
            extras.putString("com.jalnovan.android.intent.extra.category", category)
            // A null mode is stored as a null string, which getString in initialize reads back as
            // null, the same as a missing key.
            extras.putString("EXTRA_REGISTER_EMAIL_MODE", mode)
            mActivity.startActivityForResult(
                Intent(mActivity, RegisterEmailCancelActivity::class.java).also {
                    it.putExtras(extras)
                },
                requestCode
            )
        }
    }

}
