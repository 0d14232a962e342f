/*
 * Hosts the display-name fragment in a single container and is launched for a result.
 * startActivityForResult stores referrer and category as extras and starts the activity with the
 * caller's request code, and initialize then adds the fragment. Back presses and activity results
 * are passed to the fragment found by its tag.
 */
package com.jalnovan.android.app.new_code.ui.account_setting.general_information.change_display_name

import android.content.Intent
import android.os.Bundle
import com.jalnovan.android.Jalnovan.com.R
import com.jalnovan.android.setting.AppComponent
import com.jalnovan.androidx.base.BaseActivity
import com.jalnovan.androidx.util.StatusBarUtils

class ChangeDisplayNameActivity(
    override val layoutResId: Int = R.layout.activity_container
) : BaseActivity(StatusBarUtils.getStatusBarColor(AppComponent.getEnvironment())
) {

    override fun initialize() {
        super.initialize()

        // Unlike the general-information screen, no extra is required here, so the fragment is
        // added without any check.
        supportFragmentManager
            .beginTransaction()
            .add(
                R.id.fragment_container,
                ChangeDisplayNameFragment.newInstance(referrer, category),
                ChangeDisplayNameFragment.toString()
            )
            .commit()
    }

    /**
     * Skips super, so back handling is left entirely to the fragment; with no tagged fragment the
     * press is ignored.
     */
    override fun onBackPressed() {
        if (supportFragmentManager.findFragmentByTag(ChangeDisplayNameFragment.toString()) is ChangeDisplayNameFragment) {
            val fragment =
                supportFragmentManager.findFragmentByTag(ChangeDisplayNameFragment.toString()) as ChangeDisplayNameFragment
            fragment.onBackPressed()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        (supportFragmentManager.findFragmentByTag(ChangeDisplayNameFragment.toString()) as? ChangeDisplayNameFragment)?.onActivityResult(
            requestCode,
            resultCode,
            data
        )
    }

    companion object {
        /**
         * The requestCode is handed straight to startActivityForResult, so the result comes back
         * to mActivity's onActivityResult under that same code.
         */
        fun startActivityForResult(mActivity: BaseActivity, referrer: String?, category: String?, requestCode: Int) {
            val bundle = Bundle()
            bundle.putString("com.jalnovan.android.intent.extra.referrer", referrer)
            bundle.putString("com.jalnovan.android.intent.extra.category", category)
            val intent = Intent(mActivity, ChangeDisplayNameActivity::class.java)
            intent.putExtras(bundle)
            mActivity.startActivityForResult(intent, requestCode)
        }
    }
}
