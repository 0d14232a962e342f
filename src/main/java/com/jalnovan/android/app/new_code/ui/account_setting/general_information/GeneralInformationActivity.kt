/*
 * Hosts the general-information fragment in a single container. startActivity packs an e-mail
 * token, referrer and category into the intent extras. initialize reads the token back and adds
 * the fragment, or finishes at once when the token is absent. Back presses and activity results
 * are then routed to that fragment, found by the tag it was added with.
 */
package com.jalnovan.android.app.new_code.ui.account_setting.general_information

import android.content.Intent
import android.os.Bundle
import com.jalnovan.android.Jalnovan.com.R
import com.jalnovan.android.setting.AppComponent
import com.jalnovan.androidx.base.BaseActivity
import com.jalnovan.androidx.util.StatusBarUtils

class GeneralInformationActivity(
    override val layoutResId: Int = R.layout.activity_container
) : BaseActivity(StatusBarUtils.getStatusBarColor(AppComponent.getEnvironment())
) {

    override fun initialize() {
        super.initialize()

        // Null when the extra is missing, including when startActivity was given a null token.
        val emailToken = intent.extras?.getString(EXTRA_GENERAL_INFORMATION_EMAIL_TOKEN)
        emailToken?.let {
            // The tag GeneralInformationFragment.toString() must stay identical here and in the
            // lookups below, or back presses and results will not reach the fragment.
            supportFragmentManager.beginTransaction()
                .add(
                    R.id.fragment_container,
                    GeneralInformationFragment.newInstance(it, referrer),
                    GeneralInformationFragment.toString()
                )
                .commit()
        } ?: kotlin.run {
            // Nothing to show without an e-mail token
            finish()
        }
    }

    /**
     * super is not called, so default back handling never runs; if no fragment carries the tag,
     * the press does nothing.
     */
    override fun onBackPressed() {
        if (supportFragmentManager.findFragmentByTag(GeneralInformationFragment.toString()) is GeneralInformationFragment) {
            val fragment =
                supportFragmentManager.findFragmentByTag(GeneralInformationFragment.toString()) as GeneralInformationFragment
            fragment.handleBackPressed()
        }
    }

    /**
     * The as? cast makes forwarding a no-op when the fragment is absent, for example after
     * initialize finished early without adding it.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        (supportFragmentManager.findFragmentByTag(GeneralInformationFragment.toString()) as? GeneralInformationFragment)?.onActivityResult(
            requestCode,
            resultCode,
            data
        )
    }

    companion object {
        const val EXTRA_GENERAL_INFORMATION_EMAIL_TOKEN = "EXTRA_GENERAL_INFORMATION_EMAIL_TOKEN"

        fun startActivity(mActivity: BaseActivity, emailToken: String?, referrer: String?, category: String?) {
            val bundle = Bundle()
            bundle.putString(EXTRA_GENERAL_INFORMATION_EMAIL_TOKEN, emailToken)
            bundle.putString("com.jalnovan.android.intent.extra.referrer", referrer)
            bundle.putString("com.jalnovan.android.intent.extra.category", category)
            val intent = Intent(mActivity, GeneralInformationActivity::class.java)
            intent.putExtras(bundle)
            mActivity.startActivity(intent)
        }
    }
}
