/*
 * Hosts ChangeDisplayNameCancelFragment in a container layout. startActivityForResult puts
 * referrer and category into intent extras and launches the activity, and initialize adds the
 * fragment under a tag. Back presses and activity results then reach that fragment through a
 * lookup by the same tag.
 */
package com.jalnovan.android.app.new_code.ui.account_setting.dialog_message.change_display_name_cancel

import android.content.Intent
import android.os.Bundle
import com.jalnovan.android.Jalnovan.com.R
import com.jalnovan.android.setting.ServerEnvironment
import com.jalnovan.androidx.base.BaseActivity
import com.jalnovan.androidx.util.StatusBarUtils

/**
 * The status bar color handed to BaseActivity comes from the current server environment and is
 * read when the activity is constructed.
 */
class ChangeDisplayNameCancelActivity(
    override val layoutResId: Int = R.layout.activity_container
) : BaseActivity(
    StatusBarUtils.getStatusBarColor(ServerEnvironment.getEnvironment())
) {

    override fun initialize() {
        super.initialize()
        // The tag given here must match the one onBackPressed and onActivityResult search for, or
        // neither can reach the fragment.
        supportFragmentManager.beginTransaction()
            .add(
                R.id.fragment_container,
                ChangeDisplayNameCancelFragment.newInstance(
                    referrer,
                    category
                ),
                ChangeDisplayNameCancelFragment.toString()
            ).commit()
    }

    // Back is handled by the dialog fragment instead of closing the activity directly.
    override fun onBackPressed() {
        // super.onBackPressed is never called, so if no fragment has this tag the press is ignored
        // and the activity stays open.
        val frag = supportFragmentManager.findFragmentByTag(ChangeDisplayNameCancelFragment.toString())
        if (frag is ChangeDisplayNameCancelFragment) {
            frag.onBackPressed()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // super runs first, then the same result is handed to the tagged fragment; nothing is
        // forwarded when that fragment is missing.
        super.onActivityResult(requestCode, resultCode, data)
        val frag = supportFragmentManager.findFragmentByTag(ChangeDisplayNameCancelFragment.toString())
        if (frag is ChangeDisplayNameCancelFragment) {
            frag.onActivityResult(requestCode, resultCode, data)
        }
    }

    companion object {
        fun startActivityForResult(
            mActivity: BaseActivity,
            referrer: String?,
            category: String?,
            requestCode: Int
        ) {
            val bundle = Bundle()
            // A null referrer or category is stored as a null value under its key; these literal
            // keys must match whatever reads them.
            bundle.putString("com.jalnovan.android.intent.extra.referrer", referrer)
            bundle.putString("com.jalnovan.android.intent.extra.category", category)

            val intent = Intent(mActivity, ChangeDisplayNameCancelActivity::class.java).apply {
                putExtras(bundle)
            }
            mActivity.startActivityForResult(intent, requestCode)
        }
    }
}
