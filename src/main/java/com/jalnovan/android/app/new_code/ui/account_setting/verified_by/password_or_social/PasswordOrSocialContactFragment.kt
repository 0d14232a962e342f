/*
 * Extends the password-only form with its own argument prefix, so type, data and state are stored
 * under EXTRA_PASSWORD_OR_SOCIAL_CONTACT keys, with the parcelled model under a separate key.
 * setupView shows a button for each linked provider. Either button goes through
 * startSocialContact, which picks the single or multi screen by how many accounts are linked.
 * answerKey handles the two social request codes and hands every other code to the password-only
 * mapping.
 */
package com.jalnovan.android.app.new_code.ui.account_setting.verified_by.password_or_social

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.jalnovan.android.Jalnovan.com.R
import com.jalnovan.android.app.new_code.ui.account_setting.verified_by.multiple_social.MultiSocialContactActivity
import com.jalnovan.android.app.new_code.ui.account_setting.verified_by.password_only.PasswordOnlyFragment
import com.jalnovan.android.app.new_code.ui.account_setting.verified_by.single_social.SingleSocialContactActivity
import com.jalnovan.androidx.extensions.ViewUtils
import com.jalnovan.androidx.widget.VectorCompatButton

/**
 * Confirms a change either with the member's password (as on the password-only screen: type
 * "nickname" requests the display name in data, type "email" the OTP e-mail for the address in
 * data) or, for an e-mail, through a linked social account (one: SingleSocialContactActivity, both:
 * MultiSocialContactActivity). Success is returned under KEY_RETURN_PASSWORD_OR_SOCIAL_CONTACT.
 */
class PasswordOrSocialContactFragment(override val layoutResId: Int = R.layout.fragment_password_or_social_contact) :
    PasswordOnlyFragment(
        layoutResId, R.string.toolbar_title_social_contact, R.id.parentPasswordOrSocialContactLayout,
        "KEY_RETURN_PASSWORD_OR_SOCIAL_CONTACT", ARGUMENT_PREFIX
    ) {

    /**
     * Null when newInstance was given no model; then neither social button is shown.
     */
    private var model: PasswordOrSocialContactModel? = null

    override fun restoreArguments(args: Bundle) {
        super.restoreArguments(args)
        model = args.getParcelable(ARGUMENT_MODEL)
    }

    override fun setupView() {
        super.setupView()
        // The social confirmation requests the OTP e-mail, so it is offered for an e-mail only.
        ViewUtils.setVisible(requireView().findViewById<VectorCompatButton>(R.id.btnFacebook), forEmail && model?.facebook != null)
        ViewUtils.setVisible(requireView().findViewById<VectorCompatButton>(R.id.btnGoogle), forEmail && model?.google != null)
        // Listeners are set on both buttons whatever their visibility; onClick catches them before
        // the parent's handling.
        requireView().findViewById<VectorCompatButton>(R.id.btnFacebook).setOnClickListener(this)
        requireView().findViewById<VectorCompatButton>(R.id.btnGoogle).setOnClickListener(this)
    }

    private fun confirmBySocial() {
        // data is the e-mail address being registered, and state is the value restored from the
        // arguments, which may be null.
        startSocialContact(mActivity, data, state, model, screenName, category)
    }

    override fun answerKey(requestCode: Int) = when (requestCode) {
        REQUEST_CODE_SINGLE_SOCIAL -> "KEY_RETURN_SINGLE_SOCIAL_CONTACT"
        REQUEST_CODE_MULTI_SOCIAL -> "KEY_RETURN_MULTI_SOCIAL_CONTACT"
        else -> super.answerKey(requestCode)
    }

    /**
     * Both buttons run the same flow. The screen that opens depends on the model, not on the
     * button, so with both providers linked a tap on Facebook still opens the multi-account
     * screen.
     */
    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.btnFacebook, R.id.btnGoogle -> {
                clickEvent(R.string.toolbar_title_social_contact)
                confirmBySocial()
            }
            else -> super.onClick(view)
        }
    }

    companion object {
        private const val ARGUMENT_PREFIX = "EXTRA_PASSWORD_OR_SOCIAL_CONTACT"
        private const val ARGUMENT_MODEL = "EXTRA_PASSWORD_OR_SOCIAL_CONTACT_MODEL"
        private const val REQUEST_CODE_SINGLE_SOCIAL = 1008
        private const val REQUEST_CODE_MULTI_SOCIAL = 1009

        /**
         * The linked accounts, sorted Facebook first; one goes to the single-account screen, two to
         * the screen that lets the member choose. Also used for the e-mail change of an account with
         * no password.
         */
        fun startSocialContact(mActivity: Activity, data: String, state: String?, model: PasswordOrSocialContactModel?, screenName: String?, category: String?) {
            // Typed Any so one list can hold both a ResultFacebook and a ResultGoogle.
            val accounts = ArrayList<Any>()
            model?.facebook?.let { accounts.add(it) }
            model?.google?.let { accounts.add(it) }
            // Exactly one linked account picks the single screen; zero or two pick the multi
            // screen. Example: with only Google linked, size is 1, so SingleSocialContactActivity
            // opens with REQUEST_CODE_SINGLE_SOCIAL.
            val single = accounts.size == 1
            val intent = Intent(mActivity, if (single) SingleSocialContactActivity::class.java else MultiSocialContactActivity::class.java)
            intent.putExtras(Bundle().apply {
                putString(if (single) "EXTRA_SINGLE_SOCIAL_CONTACT_EMAIL" else "EXTRA_MULTI_SOCIAL_CONTACT_EMAIL", data)
                // A null state is sent as an empty string, under a key named for the chosen
                // screen.
                putString(if (single) "EXTRA_SINGLE_SOCIAL_CONTACT_STATE" else "EXTRA_MULTI_SOCIAL_CONTACT_STATE", state ?: "")
                putString("com.jalnovan.android.intent.extra.referrer", screenName)
                putString("com.jalnovan.android.intent.extra.category", category)
            })
            // The account list travels inside its own Bundle.
            intent.putExtra(
                if (single) "EXTRA_SINGLE_SOCIAL_CONTACT_LIST_SORT" else "EXTRA_MULTI_SOCIAL_CONTACT_LIST_SORT",
                Bundle().apply {
                    putSerializable(if (single) "EXTRA_SINGLE_SOCIAL_CONTACT_ARRAY_LIST" else "EXTRA_MULTI_SOCIAL_CONTACT_ARRAY_LIST", accounts)
                }
            )
            // Started from the activity, so the result is delivered to mActivity with the single
            // or multi request code.
            mActivity.startActivityForResult(intent, if (single) REQUEST_CODE_SINGLE_SOCIAL else REQUEST_CODE_MULTI_SOCIAL)
        }

        fun newInstance(
            type: String,
            data: String,
            model: PasswordOrSocialContactModel?,
            state: String,
            referrer: String?,
            category: String?
        ): PasswordOrSocialContactFragment {
            val fragment = PasswordOrSocialContactFragment()
            // Builds the password-only arguments under this class's prefix and adds the model,
            // which may be null.
            fragment.arguments = PasswordOnlyFragment.passwordArguments(ARGUMENT_PREFIX, type, data, state, referrer, category).apply {
                putParcelable(ARGUMENT_MODEL, model)
            }
            return fragment
        }
    }
}
