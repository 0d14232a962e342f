/*
 * Hosts one fragment that shows a change-password completion message. Callers use the companion's
 * startActivityForResult to pack referrer, category and message into the intent. initialize reads
 * the message back and either attaches the fragment or closes at once. Back presses and activity
 * results are then passed to that fragment, which is found by its tag.
 */
package com.jalnovan.android.app.new_code.ui.account_setting.dialog_message.change_password_complete

import android.content.Intent
import android.os.Bundle
import com.jalnovan.android.Jalnovan.com.R
import com.jalnovan.android.setting.AppComponent
import com.jalnovan.androidx.base.BaseActivity
import com.jalnovan.androidx.util.StatusBarUtils

class ChangePasswordCompleteActivity(override val layoutResId: Int = R.layout.activity_container) : BaseActivity(StatusBarUtils.getStatusBarColor(AppComponent.getEnvironment())) {

    companion object {
        const val EXTRA_CHANGE_PASSWORD_COMPLETE_MESSAGE = "EXTRA_CHANGE_PASSWORD_COMPLETE_MESSAGE"

        fun startActivityForResult(
            mActivity: BaseActivity,
            referrer: String?,
            category: String?,
            message: String?,
            requestCode: Int
        ) {
            val bundle = Bundle().apply {
                putString("com.jalnovan.android.intent.extra.referrer", referrer)
                putString("com.jalnovan.android.intent.extra.category", category)
                putString(EXTRA_CHANGE_PASSWORD_COMPLETE_MESSAGE, message)
            }
            val intent = Intent(mActivity, ChangePasswordCompleteActivity::class.java)
            intent.putExtras(bundle)
            // The requestCode comes back to the caller's onActivityResult when this activity
            // finishes.
            mActivity.startActivityForResult(intent, requestCode)
        }
    }


    override fun initialize() {
        super.initialize()

        // The safe call means a missing extras bundle and a missing key both give null.
        val message = intent.extras?.getString(EXTRA_CHANGE_PASSWORD_COMPLETE_MESSAGE)

        if (message != null) {
            // The fragment is tagged with the companion's toString(), and onBackPressed and
            // onActivityResult use the same tag to find it.
            supportFragmentManager.beginTransaction().add(
                R.id.fragment_container,
                ChangePasswordCompleteFragment.newInstance(referrer, category,message),
                ChangePasswordCompleteFragment.toString()
            ).commit()
        } else {
            // With no message there is nothing to show, so the activity closes without adding a
            // fragment.
            finish()
        }
    }


    /**
     * super is not called, so back only does what the fragment's handler does. If no fragment is
     * found, back does nothing.
     */
    override fun onBackPressed() {
        val fragmentCreateBookmark = supportFragmentManager.findFragmentByTag(ChangePasswordCompleteFragment.toString())
        if (fragmentCreateBookmark is ChangePasswordCompleteFragment) {
            fragmentCreateBookmark.onBackPressed()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // The base handling runs first, then the result is forwarded to the fragment, if present.
        val fragmentCreateBookmark = supportFragmentManager.findFragmentByTag(ChangePasswordCompleteFragment.toString())
        if (fragmentCreateBookmark is ChangePasswordCompleteFragment) {
            fragmentCreateBookmark.onActivityResult(requestCode, resultCode, data)
        }
    }


}
