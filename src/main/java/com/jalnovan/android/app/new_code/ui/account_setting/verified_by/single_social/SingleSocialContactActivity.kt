/*
 * Hosts a single SingleSocialContactFragment. It reads an email, a state and a serialized list
 * from the launching intent, then adds the fragment to the container under a fixed tag. Back
 * presses and activity results are passed to that same fragment, which is found again by that tag.
 */
package com.jalnovan.android.app.new_code.ui.account_setting.verified_by.single_social

import android.content.Intent
import androidx.annotation.LayoutRes
import com.jalnovan.android.Jalnovan.com.R
import com.jalnovan.android.setting.AppComponent
import com.jalnovan.androidx.base.BaseActivity
import com.jalnovan.androidx.util.StatusBarUtils

class SingleSocialContactActivity(
    @LayoutRes override val layoutResId: Int = R.layout.activity_container
) : BaseActivity(
    StatusBarUtils.getStatusBarColor(AppComponent.getEnvironment())
) {

    companion object {
        const val EXTRA_SINGLE_SOCIAL_CONTACT_EMAIL = "EXTRA_SINGLE_SOCIAL_CONTACT_EMAIL"
        const val EXTRA_SINGLE_SOCIAL_CONTACT_ARRAY_LIST = "EXTRA_SINGLE_SOCIAL_CONTACT_ARRAY_LIST"
        const val EXTRA_SINGLE_SOCIAL_CONTACT_STATE = "EXTRA_SINGLE_SOCIAL_CONTACT_STATE"
        const val EXTRA_SINGLE_SOCIAL_CONTACT_LIST_SORT = "EXTRA_SINGLE_SOCIAL_CONTACT_LIST_SORT"
    }

    override fun initialize() {
        val email = intent?.extras?.getString(EXTRA_SINGLE_SOCIAL_CONTACT_EMAIL)
        val state = intent?.extras?.getString(EXTRA_SINGLE_SOCIAL_CONTACT_STATE)
        // The list does not sit directly in the intent extras: it is inside a bundle stored under
        // the LIST_SORT key, and inside that bundle under the ARRAY_LIST key.
        val singleSocialContactList =
            intent?.getBundleExtra(EXTRA_SINGLE_SOCIAL_CONTACT_LIST_SORT)?.getSerializable(
                EXTRA_SINGLE_SOCIAL_CONTACT_ARRAY_LIST
            ) as ArrayList<Any>
        // If either email or state is missing, the activity closes without adding any fragment.
        if (email == null) return finish()
        if (state == null) return finish()
        supportFragmentManager.beginTransaction()
            .add(
                R.id.fragment_container,
                SingleSocialContactFragment.newInstance(email, singleSocialContactList, state),
                SingleSocialContactFragment.toString()
            )
            .commit()
    }

    /**
     * super.onBackPressed is not called, so pressing back here does only what the fragment's
     * onBackPressed does.
     */
    override fun onBackPressed() {
        val currentFragment = supportFragmentManager.findFragmentByTag(SingleSocialContactFragment.toString())
        if (currentFragment is SingleSocialContactFragment) {
            currentFragment.onBackPressed()
        }
    }

    @Suppress("OVERRIDE_DEPRECATION")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val currentFragment = supportFragmentManager.findFragmentByTag(SingleSocialContactFragment.toString())
        if (currentFragment is SingleSocialContactFragment) {
            currentFragment.onActivityResult(requestCode, resultCode, data)
        }
    }
}
