/*
 * Hosts the display-name registration fragment and routes back presses and activity results to it.
 * The launcher puts a referrer and a category into extras and starts this activity for a result.
 * initialize adds the fragment under a tag. Both callbacks then find the fragment by that same tag
 * before delegating to it.
 */
package com.jalnovan.android.app.new_code.ui.account_setting.dialog_message.change_display_name_register

import android.content.Intent
import android.os.Bundle
import androidx.annotation.LayoutRes
import com.jalnovan.android.Jalnovan.com.R
import com.jalnovan.android.setting.ServerEnvironment
import com.jalnovan.androidx.base.BaseActivity
import com.jalnovan.androidx.util.StatusBarUtils

class ChangeDisplayNameRegisterActivity(
    @LayoutRes override val layoutResId: Int = R.layout.activity_container
) :
    BaseActivity(
        StatusBarUtils.getStatusBarColor(ServerEnvironment.getEnvironment())
    ) {

    override fun initialize() {
        super.initialize()
        // The tag given here is the same expression the lookups below use, so changing one without
        // the other makes those lookups return nothing.
        supportFragmentManager
            .beginTransaction()
            .add(
                R.id.fragment_container,
                ChangeDisplayNameRegisterFragment.newInstance(referrer, category),
                ChangeDisplayNameRegisterFragment.toString()
            )
            .commit()
    }

    /**
     * Super is not called, so back does nothing beyond what the fragment does, and nothing at all
     * if no fragment has the tag.
     */
    override fun onBackPressed() {
        val container = supportFragmentManager
        val fragment = container.findFragmentByTag(ChangeDisplayNameRegisterFragment.toString())
        if (fragment is ChangeDisplayNameRegisterFragment) {
            fragment.onBackPressed()
        }
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val container = supportFragmentManager
        val fragment = container.findFragmentByTag(ChangeDisplayNameRegisterFragment.toString())
        if (fragment is ChangeDisplayNameRegisterFragment) {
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
            // Null referrer or category values are stored as they are. The result comes back to
            // mActivity under requestCode.
            bundle.putString("com.jalnovan.android.intent.extra.referrer", referrer)
            bundle.putString("com.jalnovan.android.intent.extra.category", category)
            val intent =
                Intent(mActivity, ChangeDisplayNameRegisterActivity::class.java)
            intent.putExtras(bundle)
            mActivity.startActivityForResult(intent, requestCode)
        }

    }
}
