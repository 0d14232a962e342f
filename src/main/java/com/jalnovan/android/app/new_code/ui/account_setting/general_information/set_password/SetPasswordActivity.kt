/*
 * Hosts one SetPasswordFragment in the shared container layout and passes back presses and
 * activity results to it, finding it by its tag. Callers start it through the companion helper,
 * which stores referrer and category in the extras and launches it for a result.
 */
package com.jalnovan.android.app.new_code.ui.account_setting.general_information.set_password

import android.content.Intent
import android.os.Bundle
import com.jalnovan.android.Jalnovan.com.R
import com.jalnovan.android.setting.ServerEnvironment
import com.jalnovan.androidx.base.BaseActivity
import com.jalnovan.androidx.util.StatusBarUtils

class SetPasswordActivity(
    override val layoutResId: Int = R.layout.activity_container
) : BaseActivity(StatusBarUtils.getStatusBarColor(ServerEnvironment.getEnvironment())) {

    override fun initialize() {
        // The tag used when adding the fragment must stay the same as the lookup tag in
        // onBackPressed and onActivityResult, or both lookups return null.
        super.initialize()
        // The fragment's companion string form is used as the fragment tag
        supportFragmentManager.beginTransaction()
            .add(
                R.id.fragment_container,
                SetPasswordFragment.newInstance(referrer, category),
                SetPasswordFragment.toString()
            )
            .commit()
    }

    /**
     * super is not called, so the activity does not close on back by itself; the fragment's
     * handleBackPress decides, and if no fragment has the tag the press does nothing.
     */
    override fun onBackPressed() {
        supportFragmentManager.findFragmentByTag(SetPasswordFragment.toString())
            ?.let { (it as? SetPasswordFragment)?.handleBackPress() }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // The result is first given to the default handling and then to the fragment.
        super.onActivityResult(requestCode, resultCode, data)
        supportFragmentManager.findFragmentByTag(SetPasswordFragment.toString())
            ?.let { (it as? SetPasswordFragment)?.onActivityResult(requestCode, resultCode, data) }
    }

    companion object {
        fun startActivityForResult(
            mActivity: BaseActivity,
            referrer: String?,
            category: String?,
            requestCode: Int
        ) {
            // These two keys are the extras that the launched screen reads for referrer and
            // category; either value may be null.
            val bundle = Bundle()
            bundle.putString("com.jalnovan.android.intent.extra.referrer", referrer)
            bundle.putString("com.jalnovan.android.intent.extra.category", category)
            val intent = Intent(mActivity, SetPasswordActivity::class.java)
            intent.putExtras(bundle)
            mActivity.startActivityForResult(intent, requestCode)
        }
    }
}
