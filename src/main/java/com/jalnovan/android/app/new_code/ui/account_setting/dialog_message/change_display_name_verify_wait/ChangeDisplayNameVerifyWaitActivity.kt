/*
 * Hosts ChangeDisplayNameVerifyWaitFragment in a container layout and passes back presses and
 * activity results on to it. startActivity puts referrer and category into intent extras.
 * initialize adds the fragment under the string form of its companion object, and both callbacks
 * look it up again by that same tag.
 */
package com.jalnovan.android.app.new_code.ui.account_setting.dialog_message.change_display_name_verify_wait

import android.content.Intent
import android.os.Bundle
import androidx.annotation.CallSuper
import androidx.annotation.LayoutRes
import com.jalnovan.android.Jalnovan.com.R
import com.jalnovan.android.setting.ServerEnvironment
import com.jalnovan.androidx.base.BaseActivity
import com.jalnovan.androidx.util.StatusBarUtils

/**
 * The status bar colour is chosen from the current server environment when the activity is
 * constructed.
 */
class ChangeDisplayNameVerifyWaitActivity(@LayoutRes override val layoutResId: Int = R.layout.activity_container) :
    BaseActivity(StatusBarUtils.getStatusBarColor(ServerEnvironment.getEnvironment())) {

    @CallSuper
    override fun initialize() {
        super.initialize()

        // The fragment tag is the string form of the fragment's companion object
        supportFragmentManager.beginTransaction()
            .add(R.id.fragment_container,
                ChangeDisplayNameVerifyWaitFragment.newInstance(referrer, category),
                ChangeDisplayNameVerifyWaitFragment.toString()
            )
            .commit()
    }

    override fun onBackPressed() {
        // super is not called, so a back press does only what the fragment's onBackPressed does.
        // If no fragment carries the tag, the press is ignored.
        val changeDisplayNameVerifyWaitFragment = supportFragmentManager.findFragmentByTag(ChangeDisplayNameVerifyWaitFragment.toString())
        if(changeDisplayNameVerifyWaitFragment is ChangeDisplayNameVerifyWaitFragment) {
            changeDisplayNameVerifyWaitFragment.onBackPressed()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode,resultCode,data)
        // The result is forwarded after super, whatever the request code. Nothing is forwarded if
        // the tagged fragment is missing.
        val changeDisplayNameVerifyWaitFragment = supportFragmentManager.findFragmentByTag(ChangeDisplayNameVerifyWaitFragment.toString())
        if(changeDisplayNameVerifyWaitFragment is ChangeDisplayNameVerifyWaitFragment) {
            changeDisplayNameVerifyWaitFragment.onActivityResult(requestCode,resultCode,data)
        }
    }

    companion object {
        fun startActivity(mActivity: BaseActivity,
                          referrer: String?,
                          category: String?) {
            val bundle = Bundle()
            // putString stores a null referrer or category as a null entry under these keys.
            bundle.putString("com.jalnovan.android.intent.extra.referrer", referrer)
            bundle.putString("com.jalnovan.android.intent.extra.category", category)

            val i = Intent(mActivity, ChangeDisplayNameVerifyWaitActivity::class.java)
            i.putExtras(bundle)

            mActivity.startActivity(i)
        }
    }
}
