/*
 * Hosts the display-name verification fragment inside a container layout and forwards back presses
 * and activity results to it. Launcher.start packs a referrer and a category into extras and opens
 * this activity for a result. initialize attaches the fragment under a tag, and the two callbacks
 * look the fragment up by that tag and hand the event on.
 */
package com.jalnovan.android.app.new_code.ui.account_setting.dialog_message.change_display_name_verify

import android.content.Intent
import android.os.Bundle
import androidx.annotation.LayoutRes
import com.jalnovan.android.Jalnovan.com.R
import com.jalnovan.android.setting.ServerEnvironment
import com.jalnovan.androidx.base.BaseActivity
import com.jalnovan.androidx.util.StatusBarUtils

/**
 * The default layout must provide the fragment_container view that the fragment is added into.
 */
class ChangeDisplayNameVerifyActivity(@LayoutRes override val layoutResId: Int = R.layout.activity_container) :
    BaseActivity(
        StatusBarUtils.getStatusBarColor(ServerEnvironment.getEnvironment())
    ) {

    override fun initialize() {
        super.initialize()
        // The lookups in onBackPressed and onActivityResult depend on this exact tag expression.
        supportFragmentManager
            .beginTransaction()
            .add(
                R.id.fragment_container,
                ChangeDisplayNameVerifyFragment.newInstance(referrer, category),
                ChangeDisplayNameVerifyFragment.toString()
            )
            .commit()
    }

    /**
     * Super is never called, so back handling belongs to the fragment alone; when no fragment has
     * the tag, the press is ignored.
     */
    override fun onBackPressed() {
        val container = supportFragmentManager
        val fragment = container.findFragmentByTag(ChangeDisplayNameVerifyFragment.toString())
        if (fragment is ChangeDisplayNameVerifyFragment) {
            fragment.onBackPressed()
        }
    }

    /**
     * Super runs first, and then the same result is passed to the fragment, if one is found.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val container = supportFragmentManager
        val fragment = container.findFragmentByTag(ChangeDisplayNameVerifyFragment.toString())
        if (fragment is ChangeDisplayNameVerifyFragment) {
            fragment.onActivityResult(requestCode, resultCode, data)
        }
    }

    companion object Launcher {
        fun start(
            mActivity: BaseActivity,
            referrer: String?,
            category: String?,
            requestCode: Int
        ) {
            val bundle = Bundle()
            // Either value may be null. The caller receives the outcome through its own result
            // callback, matched by requestCode.
            bundle.putString("com.jalnovan.android.intent.extra.referrer", referrer)
            bundle.putString("com.jalnovan.android.intent.extra.category", category)
            val intent = Intent(mActivity, ChangeDisplayNameVerifyActivity::class.java)
            intent.putExtras(bundle)
            mActivity.startActivityForResult(intent, requestCode)
        }

    }
}
