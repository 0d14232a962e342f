/*
 * Hosts the change-password screen. Callers launch it for a result through the companion helper,
 * which puts only referrer and category strings into the extras. On initialize it adds the
 * password fragment to the container layout under a tag. The activity reuses that tag to send back
 * presses to the fragment's handleBackPressed and to forward activity results.
 */
package com.jalnovan.android.app.new_code.ui.account_setting.general_information.change_password

import android.content.Intent
import android.os.Bundle
import com.jalnovan.android.Jalnovan.com.R
import com.jalnovan.android.setting.AppComponent
import com.jalnovan.androidx.base.BaseActivity
import com.jalnovan.androidx.util.StatusBarUtils

class ChangePasswordActivity(
    override val layoutResId: Int = R.layout.activity_container
) : BaseActivity(StatusBarUtils.getStatusBarColor(AppComponent.getEnvironment())) {

    companion object {

        fun startActivityForResult(
            mActivity: BaseActivity,
            referrer: String?,
            category: String?,
            requestCode: Int
        ) {
            val extras = Bundle()
            extras.putString("com.jalnovan.android.intent.extra.referrer", referrer)
            extras.putString("com.jalnovan.android.intent.extra.category", category)
            val intent = Intent(mActivity, ChangePasswordActivity::class.java)
            intent.putExtras(extras)
            mActivity.startActivityForResult(intent, requestCode)
        }
    }

    /**
     * No extras are checked here, so the fragment is added even when referrer or category is null.
     */
    override fun initialize() {
        super.initialize()

        // The fragment's companion object, as a string, serves as the fragment tag
        supportFragmentManager.beginTransaction()
            .add(
                R.id.fragment_container,
                ChangePasswordFragment.newInstance(referrer, category),
                ChangePasswordFragment.toString()
            )
            .commit()
    }

    /**
     * Back is handed only to the fragment because super is not called; without a tagged fragment
     * the press is ignored.
     */
    override fun onBackPressed() {
        (supportFragmentManager.findFragmentByTag(ChangePasswordFragment.toString()) as? ChangePasswordFragment)?.handleBackPressed()
    }

    /**
     * Results go to the base class first and then to the fragment, if it is present.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        (supportFragmentManager.findFragmentByTag(ChangePasswordFragment.toString()) as? ChangePasswordFragment)?.onActivityResult(requestCode, resultCode, data)
    }
}
