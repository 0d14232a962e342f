/*
 * Hosts AccountSettingFragment in a plain container layout, handing it the deep-link flag read
 * from the launching intent and the referrer. Back presses go to the fragment, which logs an
 * analytics event and finishes this activity. When this activity is the task root, finishing first
 * starts MainTabActivity.
 */
package com.jalnovan.android.app.new_code.ui.account_setting

import android.content.Intent
import com.jalnovan.android.Jalnovan.com.R
import com.jalnovan.android.app.new_code.base.NewBaseActivity
import com.jalnovan.android.app.ui.main.MainTabActivity
import com.jalnovan.android.setting.AppComponent
import com.jalnovan.androidx.util.StatusBarUtils

class AccountSettingActivity(
    override val layoutResId: Int = R.layout.activity_container
) : NewBaseActivity(
    statusBarColor = StatusBarUtils.getStatusBarColor(AppComponent.getEnvironment())
) {
    private var deepLink = false

    override fun initialize() {
        super.initialize()

        // A missing extras bundle or a missing key both give false.
        deepLink =
            intent.extras?.getBoolean("com.jalnovan.android.intent.extra.account_setting.deep_link", false) ?: false

        // The tag is the companion's toString, so onBackPressed must look the fragment up with the
        // same expression.
        supportFragmentManager
            .beginTransaction()
            .add(
                R.id.fragment_container,
                AccountSettingFragment.newInstance(deepLink, referrer),
                AccountSettingFragment.toString()
            )
            .commit()
    }

    override fun finish() {
        // Starts the main tab screen before closing if nothing else is in the task.
        if (isTaskRoot) {
            startActivity(Intent(applicationContext, MainTabActivity::class.java))
        }
        super.finish()
    }

    /**
     * super is not called, so closing comes only from the fragment's own onBackPressed; if no
     * fragment carries the tag, back does nothing.
     */
    override fun onBackPressed() {
        (supportFragmentManager.findFragmentByTag(AccountSettingFragment.toString()) as? AccountSettingFragment)?.onBackPressed()
    }

    companion object
}
