/*
 * Hosts ChangeDisplayNameConfirmFragment to show the result of a display name change.
 * startActivityForResult stores a success flag, a message, referrer and category as extras, and
 * initialize reads the flag and message back to build the fragment. When the intent has no extras,
 * initialize finishes at once. Back presses and activity results are forwarded to the fragment
 * found by its tag, so the fragment decides when the screen closes.
 */
package com.jalnovan.android.app.new_code.ui.account_setting.dialog_message.change_display_name_confirm

import android.content.Intent
import android.os.Bundle
import com.jalnovan.android.Jalnovan.com.R
import com.jalnovan.android.setting.ServerEnvironment
import com.jalnovan.androidx.base.BaseActivity
import com.jalnovan.androidx.util.StatusBarUtils

class ChangeDisplayNameConfirmActivity(
    override val layoutResId: Int = R.layout.activity_container
) : BaseActivity(
    StatusBarUtils.getStatusBarColor(ServerEnvironment.getEnvironment())
) {

    override fun initialize() {
        super.initialize()
        // getBoolean returns false for a missing key, so isSuccess is null only when the intent
        // has no extras at all; a bundle holding only a message passes false to the fragment.
        val isSuccess = intent.extras?.getBoolean(EXTRA_CHANGE_DISPLAY_NAME_CONFIRM_STATUS)
        // message may be null here and reaches the fragment unchanged.
        val message = intent.extras?.getString(EXTRA_CHANGE_DISPLAY_NAME_CONFIRM_MESSAGE)
        if (isSuccess != null) {
            supportFragmentManager.beginTransaction()
                .add(
                    R.id.fragment_container,
                    ChangeDisplayNameConfirmFragment.newInstance(
                        isSuccess,
                        message,
                        referrer,
                        category
                    ),
                    ChangeDisplayNameConfirmFragment.toString()
                ).commit()
        } else {
            // Without extras there is no status to show.
            finish()
        }
    }

    // Back is handled by the dialog fragment instead of closing the activity directly.
    override fun onBackPressed() {
        // Without a fragment under this tag the press does nothing, because super.onBackPressed is
        // not called.
        val frag = supportFragmentManager.findFragmentByTag(ChangeDisplayNameConfirmFragment.toString())
        if (frag is ChangeDisplayNameConfirmFragment) {
            frag.onBackPressed()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // This uses the same tag as in initialize; if the lookup fails, the result stops at super.
        val frag = supportFragmentManager.findFragmentByTag(ChangeDisplayNameConfirmFragment.toString())
        if (frag is ChangeDisplayNameConfirmFragment) {
            frag.onActivityResult(requestCode, resultCode, data)
        }
    }

    companion object {
        /**
         * These keys are shared by startActivityForResult and initialize; only the status key
         * decides whether the activity shows anything or finishes.
         */
        const val EXTRA_CHANGE_DISPLAY_NAME_CONFIRM_MESSAGE = "EXTRA_CHANGE_DISPLAY_NAME_CONFIRM_MESSAGE"
        const val EXTRA_CHANGE_DISPLAY_NAME_CONFIRM_STATUS = "EXTRA_CHANGE_DISPLAY_NAME_CONFIRM_STATUS"

        fun startActivityForResult(
            mActivity: BaseActivity,
            isSuccess: Boolean,
            message: String,
            referrer: String?,
            category: String?,
            requestCode: Int
        ) {
            val bundle = Bundle()
            bundle.putBoolean(EXTRA_CHANGE_DISPLAY_NAME_CONFIRM_STATUS, isSuccess)
            bundle.putString(EXTRA_CHANGE_DISPLAY_NAME_CONFIRM_MESSAGE, message)
            // Referrer and category use literal keys rather than the constants above, so any
            // reader must match these strings exactly.
            bundle.putString("com.jalnovan.android.intent.extra.referrer", referrer)
            bundle.putString("com.jalnovan.android.intent.extra.category", category)

            val intent = Intent(mActivity, ChangeDisplayNameConfirmActivity::class.java).apply {
                putExtras(bundle)
            }
            mActivity.startActivityForResult(intent, requestCode)
        }
    }
}
