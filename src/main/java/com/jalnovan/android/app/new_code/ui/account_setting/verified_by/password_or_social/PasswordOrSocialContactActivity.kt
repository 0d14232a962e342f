/*
 * Hosts one PasswordOrSocialContactFragment in a container layout for callers that need a result
 * back. startActivityForResult packs type, data, state, a parcelable PasswordOrSocialContactModel,
 * referrer and category into intent extras. initialize reads them back and adds the fragment only
 * when type, data and state are all present; otherwise it finishes at once. Once the fragment is
 * added, back presses and activity results reach it through a lookup by the same tag, so the
 * fragment owns navigation and the activity holds no state.
 */
package com.jalnovan.android.app.new_code.ui.account_setting.verified_by.password_or_social

import android.content.Intent
import android.os.Bundle
import com.jalnovan.android.Jalnovan.com.R
import com.jalnovan.android.setting.ServerEnvironment
import com.jalnovan.androidx.base.BaseActivity
import com.jalnovan.androidx.util.StatusBarUtils

class PasswordOrSocialContactActivity(override val layoutResId: Int = R.layout.activity_container) :
    BaseActivity(
        StatusBarUtils.getStatusBarColor(ServerEnvironment.getEnvironment())
    ) {


    companion object {

        const val EXTRA_PASSWORD_OR_SOCIAL_CONTACT_TYPE = "EXTRA_PASSWORD_OR_SOCIAL_CONTACT_TYPE"
        const val EXTRA_PASSWORD_OR_SOCIAL_CONTACT_DATA = "EXTRA_PASSWORD_OR_SOCIAL_CONTACT_DATA"
        const val EXTRA_PASSWORD_OR_SOCIAL_CONTACT_STATE = "EXTRA_PASSWORD_OR_SOCIAL_CONTACT_STATE"
        /**
         * This key carries the model as a Parcelable, unlike the other keys, which carry plain
         * strings.
         */
        const val EXTRA_PASSWORD_OR_SOCIAL_CONTACT_MODEL = "EXTRA_PASSWORD_OR_SOCIAL_CONTACT_MODEL"

        fun startActivityForResult(
            mActivity: BaseActivity,
            type: String,
            data: String,
            state: String?,
            passwordOrSocialContactModel: PasswordOrSocialContactModel,
            referrer: String?,
            category: String?,
            requestCode: Int,
        ) {
            // state is nullable here, yet initialize finishes when it is absent, so only a
            // non-null state leads to the fragment being shown.
            val bundle = Bundle()
            bundle.putString(EXTRA_PASSWORD_OR_SOCIAL_CONTACT_TYPE, type)
            bundle.putString(EXTRA_PASSWORD_OR_SOCIAL_CONTACT_DATA, data)
            bundle.putString(EXTRA_PASSWORD_OR_SOCIAL_CONTACT_STATE, state)
            // putParcelable requires the model to be Parcelable, and initialize reads it back with
            // getParcelable under the same key.
            bundle.putParcelable(EXTRA_PASSWORD_OR_SOCIAL_CONTACT_MODEL, passwordOrSocialContactModel)
            bundle.putString("com.jalnovan.android.intent.extra.referrer", referrer)
            bundle.putString("com.jalnovan.android.intent.extra.category", category)
            val intent = Intent(mActivity, PasswordOrSocialContactActivity::class.java)
            intent.putExtras(bundle)
            mActivity.startActivityForResult(intent, requestCode)
        }
    }

    override fun initialize() {
        super.initialize()
        val type: String? =
            intent.extras?.getString(EXTRA_PASSWORD_OR_SOCIAL_CONTACT_TYPE)
        val data: String? =
            intent.extras?.getString(EXTRA_PASSWORD_OR_SOCIAL_CONTACT_DATA)
        val state: String? =
            intent.extras?.getString(EXTRA_PASSWORD_OR_SOCIAL_CONTACT_STATE)
        // The model may come back null, and it is still passed to newInstance because only type,
        // data and state decide whether the fragment is created.
        val dataModel: PasswordOrSocialContactModel? =
            intent.extras?.getParcelable(EXTRA_PASSWORD_OR_SOCIAL_CONTACT_MODEL)
        // For example, type and data present with state null go to finish(), even when a model was
        // supplied.
        if (type != null && data != null && state != null) {
            // The tag added here is the companion's toString(), the same value that onBackPressed
            // and onActivityResult use to find this fragment.
            supportFragmentManager.beginTransaction()
                .add(
                    R.id.fragment_container,
                    PasswordOrSocialContactFragment.newInstance(
                        type,
                        data,
                        dataModel,
                        state,
                        referrer,
                        category
                    ),
                    PasswordOrSocialContactFragment.toString()
                )
                .commit()
        } else {
            finish()
        }
    }

    /**
     * Without a call to super, the fragment's handleBackPress alone decides what back does, and
     * the press does nothing if the fragment is missing.
     */
    override fun onBackPressed() {
        val navHostFragment =
            supportFragmentManager.findFragmentByTag(PasswordOrSocialContactFragment.toString())
        if (navHostFragment is PasswordOrSocialContactFragment) {
            navHostFragment.handleBackPress()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // After super, the result is passed to the tagged fragment so it receives results that
        // arrive at this activity.
        val navHostFragment =
            supportFragmentManager.findFragmentByTag(PasswordOrSocialContactFragment.toString())
        if (navHostFragment is PasswordOrSocialContactFragment) {
            navHostFragment.onActivityResult(requestCode, resultCode, data)
        }
    }
}
