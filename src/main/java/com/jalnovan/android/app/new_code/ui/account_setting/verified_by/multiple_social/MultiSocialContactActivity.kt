/*
 * Shows MultiSocialFragment for an email, a social state string and a list taken from the
 * launching intent. If the email or the state is missing, the activity finishes without adding the
 * fragment. Back presses and activity results are passed to the fragment, which is found by its
 * tag.
 */
package com.jalnovan.android.app.new_code.ui.account_setting.verified_by.multiple_social

import android.content.Intent
import com.jalnovan.android.Jalnovan.com.R
import com.jalnovan.android.setting.ServerEnvironment
import com.jalnovan.androidx.base.BaseActivity
import com.jalnovan.androidx.util.StatusBarUtils

class MultiSocialContactActivity(
    override val layoutResId: Int = R.layout.activity_container
) : BaseActivity(StatusBarUtils.getStatusBarColor(ServerEnvironment.getEnvironment())) {

    override fun initialize() {
        val email = this.intent.extras?.getString("EXTRA_MULTI_SOCIAL_CONTACT_EMAIL")
        val socialState = this.intent.extras?.getString("EXTRA_MULTI_SOCIAL_CONTACT_STATE")
        // The list sits inside a separate bundle extra under its own key, so two lookups are
        // needed; a missing bundle or key gives null.
        val dataSouceMultiSocialContactSort = this.intent.getBundleExtra("EXTRA_MULTI_SOCIAL_CONTACT_LIST_SORT")?.getSerializable("EXTRA_MULTI_SOCIAL_CONTACT_ARRAY_LIST")
        // A successful cast lets the value be passed as ArrayList<Any> to newInstance below; a
        // null value makes this cast throw before email and state are checked.
        dataSouceMultiSocialContactSort as ArrayList<Any>
        // The fragment is added only when both email and state are non-null; otherwise either else
        // branch ends the activity.
        if (email != null) {
            if (socialState != null) {
                // The fragment's companion string form is used as the fragment tag
                supportFragmentManager.beginTransaction()
                    .add(
                        R.id.fragment_container,
                        MultiSocialFragment.newInstance(email, dataSouceMultiSocialContactSort, socialState),
                        MultiSocialFragment.toString()
                    )
                    .commit()
            }else{
                this.finish()
            }
        }else{
            this.finish()
        }
    }

    override fun onBackPressed() {
        // super is not called, so the fragment's callback decides what back does, and nothing
        // happens if no fragment has the tag.
        supportFragmentManager.findFragmentByTag(MultiSocialFragment.toString())
            ?.let { (it as? MultiSocialFragment)?.onBackPressedCallBack() }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // The result is first given to the default handling and then to the fragment found by its
        // tag.
        super.onActivityResult(requestCode, resultCode, data)
        supportFragmentManager.findFragmentByTag(MultiSocialFragment.toString())
            ?.let { (it as? MultiSocialFragment)?.onActivityResult(requestCode, resultCode, data) }
    }

    companion object
}
