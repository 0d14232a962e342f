/*
 * Hosts the forgot-password flow in one fragment container and chooses between the request form
 * and the reset form. onCreate and onNewIntent both copy a launching URI's token query parameter
 * into extras and set the deep-link flag, and initialize then reads those extras. A deep link with
 * a token shows the reset form. A deep link without one shows a notice that finishes the activity,
 * and any other launch shows the request form.
 */
package com.jalnovan.android.apps.ui.authentication.password

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import com.jalnovan.android.apps.ui.authentication.R
import com.jalnovan.android.domain.setting.AppPreferences
import com.jalnovan.androidx.base.BaseActivity
import com.jalnovan.androidx.extensions.transaction
import com.jalnovan.androidx.util.StatusBarUtils
import org.koin.android.ext.android.inject

class ForgotPasswordActivity : BaseActivity(null) {
    private val prefs: AppPreferences by inject()

    companion object {
        const val EXTRA_RESET_PASSWORD_TOKEN = "com.jalnovan.android.intent.extra.RESET_PASSWORD_TOKEN"
    }

    override val layoutResId: Int
        get() = R.layout.auth_activity_forgot_password

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // This repeats onCreate's extra handling for a link delivered to the running instance.
        intent?.apply { data?.let { putExtra("com.jalnovan.android.intent.extra.IS_DEEP_LINK", true).putExtra(EXTRA_RESET_PASSWORD_TOKEN, it.getQueryParameter("token")) } }
        // setIntent must come before initialize so that initialize reads the new extras and not
        // the ones from the first launch.
        setIntent(intent)
        initialize()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // A reset link (jalnovan://reset_password?token=...) opens the reset form with its token.
        intent.data?.let { intent.putExtra("com.jalnovan.android.intent.extra.IS_DEEP_LINK", true).putExtra(EXTRA_RESET_PASSWORD_TOKEN, it.getQueryParameter("token")) }
        setThemeResId(StatusBarUtils.getThemeResId(prefs.getTheme()))
        super.onCreate(savedInstanceState)
    }

    override fun initialize() {
        if (intent.getBooleanExtra("com.jalnovan.android.intent.extra.IS_DEEP_LINK", false)) {
            // getQueryParameter returns null when the URI has no token, so this extra is null and
            // the run branch below shows the notice instead of the reset form.
            intent.getStringExtra(EXTRA_RESET_PASSWORD_TOKEN)?.apply {
                transaction(supportFragmentManager) {
                    val fragment = ResetPasswordFragment.newInstance(this@apply)
                    // replace removes whatever fragment the container already holds, so calling
                    // initialize again swaps the forms instead of stacking them.
                    replace(R.id.forgot_fragment_container, fragment, fragment.javaClass.simpleName)
                }
            } ?: run {
                val builder = AlertDialog.Builder(this)
                with(builder) {
                    setTitle(R.string.common_notice)
                    setMessage(R.string.auth_reset_password_dialog_success_message)
                    // OK is the dialog's only button, and it closes the whole activity because
                    // there is no token to reset with.
                    setPositiveButton(R.string.common_ok) { _, _ ->
                        finish()
                    }
                }
                val dialog = builder.create()
                dialog.show()
            }
        } else {
            transaction(supportFragmentManager) {
                val fragment = ForgotPasswordFragment()
                replace(R.id.forgot_fragment_container, fragment, fragment.javaClass.simpleName)
            }
        }
    }

    /**
     * Entry uses push_in over standing, and exit below uses the mirrored pair, standing under
     * push_out.
     */
    override fun overridePendingTransitionEnter() {
        overridePendingTransition(R.anim.push_in, R.anim.standing)
    }

    override fun overridePendingTransitionExit() {
        overridePendingTransition(R.anim.standing, R.anim.push_out)
    }
}
