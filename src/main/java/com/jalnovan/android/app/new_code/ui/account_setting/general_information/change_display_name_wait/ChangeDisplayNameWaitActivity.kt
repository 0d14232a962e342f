/*
 * Hosts the screen shown while a display-name change is pending. A caller launches it for a result
 * through the companion helper, which packs the active and requested nicknames plus referrer and
 * category strings into the intent extras. On initialize the activity reads both nicknames back
 * and closes at once if either is absent; otherwise it adds the fragment built from them to the
 * container layout under a tag. Back presses and activity results are then passed to that
 * fragment, found again by the same tag.
 */
package com.jalnovan.android.app.new_code.ui.account_setting.general_information.change_display_name_wait

import android.content.Intent
import android.os.Bundle
import com.jalnovan.android.Jalnovan.com.R
import com.jalnovan.android.setting.AppComponent
import com.jalnovan.androidx.base.BaseActivity
import com.jalnovan.androidx.util.StatusBarUtils

class ChangeDisplayNameWaitActivity(
    override val layoutResId: Int = R.layout.activity_container
) : BaseActivity(StatusBarUtils.getStatusBarColor(AppComponent.getEnvironment())) {

    companion object {

        /**
         * These two keys are the only link between the starter and initialize, so the write and
         * the read must use the same constants.
         */
        const val EXTRA_CHANGE_DISPLAY_NAME_WAIT_NICK_NAME_ACTIVE = "EXTRA_CHANGE_DISPLAY_NAME_WAIT_NICK_NAME_ACTIVE"
        const val EXTRA_CHANGE_DISPLAY_NAME_WAIT_NICK_NAME_REQUEST = "EXTRA_CHANGE_DISPLAY_NAME_WAIT_NICK_NAME_REQUEST"

        /**
         * The requestCode is returned to the calling activity's onActivityResult, so the caller
         * can tell this screen's result apart from others.
         */
        fun startActivityForResult(
            mActivity: BaseActivity,
            nicknameActive: String?,
            nicknameRequest: String?,
            referrer: String?,
            category: String?,
            requestCode: Int
        ) {
            val extras = Bundle()
            extras.putString(EXTRA_CHANGE_DISPLAY_NAME_WAIT_NICK_NAME_ACTIVE, nicknameActive)
            extras.putString(EXTRA_CHANGE_DISPLAY_NAME_WAIT_NICK_NAME_REQUEST, nicknameRequest)
            extras.putString("com.jalnovan.android.intent.extra.referrer", referrer)
            extras.putString("com.jalnovan.android.intent.extra.category", category)
            val intent = Intent(mActivity, ChangeDisplayNameWaitActivity::class.java)
            intent.putExtras(extras)
            mActivity.startActivityForResult(intent, requestCode)
        }
    }

    override fun initialize() {
        super.initialize()

        // The safe call gives null when the intent has no extras bundle at all, so that case is
        // caught by the checks below.
        val changeDisplayNameWaitActiveNickName =
            intent.extras?.getString(EXTRA_CHANGE_DISPLAY_NAME_WAIT_NICK_NAME_ACTIVE)
        val changeDisplayNameWaitRequestNickName =
            intent.extras?.getString(EXTRA_CHANGE_DISPLAY_NAME_WAIT_NICK_NAME_REQUEST)

        // Only null closes the screen; an empty nickname string still passes through to the
        // fragment.
        if (changeDisplayNameWaitActiveNickName == null) {
            finish()
            return
        }

        if (changeDisplayNameWaitRequestNickName == null) {
            finish()
            return
        }

        // The fragment's companion object, as a string, serves as the fragment tag
        supportFragmentManager.beginTransaction()
            .add(
                R.id.fragment_container,
                ChangeDisplayNameWaitFragment.newInstance(
                    changeDisplayNameWaitActiveNickName,
                    changeDisplayNameWaitRequestNickName,
                    referrer,
                    category
                ),
                ChangeDisplayNameWaitFragment.toString()
            )
            .commit()
    }

    /**
     * super is not called, so back does not close the activity by itself; if no fragment carries
     * the tag, the press does nothing.
     */
    override fun onBackPressed() {
        (supportFragmentManager.findFragmentByTag(ChangeDisplayNameWaitFragment.toString()) as? ChangeDisplayNameWaitFragment)?.onBackPressed()
    }

    /**
     * super runs first, and then the same result is forwarded to the fragment so it can react to
     * screens it started.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        (supportFragmentManager.findFragmentByTag(ChangeDisplayNameWaitFragment.toString()) as? ChangeDisplayNameWaitFragment)?.onActivityResult(requestCode, resultCode, data)
    }
}
