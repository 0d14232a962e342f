/*
 * Hosts one PasswordOnlyFragment in a container layout for callers that need a result back.
 * startActivityForResult packs type, data, state, referrer and category into intent extras, and
 * initialize reads type, data and state back to either add the fragment or close the activity.
 * Back presses and activity results are then passed to the fragment, which is found by its tag, so
 * the fragment drives the screen while the activity keeps no state of its own.
 */
package com.jalnovan.android.app.new_code.ui.account_setting.verified_by.password_only

import android.content.Intent
import android.os.Bundle
import com.jalnovan.android.Jalnovan.com.R
import com.jalnovan.android.setting.ServerEnvironment
import com.jalnovan.androidx.base.BaseActivity
import com.jalnovan.androidx.util.StatusBarUtils

class PasswordOnlyActivity(override val layoutResId: Int = R.layout.activity_container) : BaseActivity(
    StatusBarUtils.getStatusBarColor(ServerEnvironment.getEnvironment())
) {


    companion object {

        /**
         * These keys are shared by startActivityForResult and initialize, so a key renamed on only
         * one side leaves initialize reading null and finishing.
         */
        const val EXTRA_PASSWORD_ONLY_TYPE = "EXTRA_PASSWORD_ONLY_TYPE"
        const val EXTRA_PASSWORD_ONLY_DATA = "EXTRA_PASSWORD_ONLY_DATA"
        const val EXTRA_PASSWORD_ONLY_STATE = "EXTRA_PASSWORD_ONLY_STATE"

        fun startActivityForResult(
            mActivity: BaseActivity,
            type: String,
            data: String,
            state: String?,
            referrer: String?,
            category: String?,
            requestCode: Int,
        ) {
            // state is nullable here, but initialize finishes the activity when it is missing, so
            // a caller must pass a value for the fragment to appear.
            val bundle = Bundle()
            bundle.putString(EXTRA_PASSWORD_ONLY_TYPE, type)
            bundle.putString(EXTRA_PASSWORD_ONLY_DATA, data)
            bundle.putString(EXTRA_PASSWORD_ONLY_STATE, state)
            bundle.putString("com.jalnovan.android.intent.extra.referrer", referrer)
            bundle.putString("com.jalnovan.android.intent.extra.category", category)
            val intent = Intent(mActivity, PasswordOnlyActivity::class.java)
            intent.putExtras(bundle)
            mActivity.startActivityForResult(intent, requestCode)
        }
    }

    override fun initialize() {
        super.initialize()
        val type: String? = intent.extras?.getString(EXTRA_PASSWORD_ONLY_TYPE)
        val data: String? = intent.extras?.getString(EXTRA_PASSWORD_ONLY_DATA)
        val state: String? =
            intent.extras?.getString(EXTRA_PASSWORD_ONLY_STATE)
        // All three extras must be present: a launch with state = null reaches finish() without
        // adding any fragment.
        if (type != null && data != null && state != null) {
            // The tag is the fragment companion's toString(), the same string that onBackPressed
            // and onActivityResult look up, so the three must stay in step.
            supportFragmentManager.beginTransaction()
                .add(
                    R.id.fragment_container,
                    PasswordOnlyFragment.newInstance(
                        type = type,
                        data = data,
                        state = state,
                        referrer,
                        category
                    ),
                    PasswordOnlyFragment.toString()
                )
                .commit()
        } else {
            finish()
        }
    }

    /**
     * super is not called, so back does only what the fragment's handleBackPress does, and the
     * press is ignored when no fragment has that tag.
     */
    override fun onBackPressed() {
        val navHostFragment = supportFragmentManager.findFragmentByTag(PasswordOnlyFragment.toString())
        if (navHostFragment is PasswordOnlyFragment) {
            navHostFragment.handleBackPress()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // After super, the result is handed to the tagged fragment so it also sees results
        // delivered to this activity.
        val navHostFragment = supportFragmentManager.findFragmentByTag(PasswordOnlyFragment.toString())
        if (navHostFragment is PasswordOnlyFragment) {
            navHostFragment.onActivityResult(requestCode, resultCode, data)
        }
    }
}
