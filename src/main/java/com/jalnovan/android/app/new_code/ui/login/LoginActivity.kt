/*
 * Shows the sign-in screen and relays its outcome. It closes at once if an account is already
 * logged in. Otherwise it applies the saved theme and adds one of two login fragments to the
 * container, chosen by a configuration flag. The fragment reports back through onLoginResult,
 * which hands the result code and data to the caller and finishes.
 */
package com.jalnovan.android.app.new_code.ui.login

import android.content.Intent
import android.os.Bundle
import com.jalnovan.android.Jalnovan.com.R
import com.jalnovan.android.apps.ui.authentication.LoginResultCallback
import com.jalnovan.android.apps.ui.authentication.LoginFragment
import com.jalnovan.android.app.new_code.utils.ConfigVersionUtils
import com.jalnovan.android.domain.account.AccountManager
import com.jalnovan.android.domain.setting.AppPreferences
import com.jalnovan.androidx.base.BaseActivity
import com.jalnovan.androidx.extensions.transaction
import com.jalnovan.androidx.util.StatusBarUtils
import org.koin.android.ext.android.get

class LoginActivity(
    override val layoutResId: Int = R.layout.auth_activity_login
) : BaseActivity(null), LoginResultCallback {

    /**
     * Both dependencies are fetched from Koin lazily, on first access rather than at construction.
     */
    private val account: AccountManager by lazy { get<AccountManager>() }
    private val prefs: AppPreferences by lazy { get<AppPreferences>() }

    override fun setupInstance() {
        super.setupInstance()
        // Nothing to do here when the user is already logged in
        if (account.isLoggedIn()) {
            // finish() only schedules closing; execution continues normally after it.
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        setThemeResId(StatusBarUtils.getThemeResId(prefs.getTheme()))
        super.onCreate(savedInstanceState)
    }

    override fun initialize() {
        if (ConfigVersionUtils.getLoginByEmailNode()) {
            supportFragmentManager.transaction {
                com.jalnovan.android.app.new_code.ui.login.NewLoginFragment.newInstance("").let {
                    // The class simple name is the fragment tag, so either fragment can later be
                    // found with findFragmentByTag.
                    add(R.id.container, it, it.javaClass.simpleName)
                }
            }
        } else {
            supportFragmentManager.transaction {
                LoginFragment.newInstance().let {
                    add(R.id.container, it, it.javaClass.simpleName)
                }
            }
        }
    }

    /**
     * Forwards the fragment's result unchanged to the activity that started login.
     */
    override fun onLoginResult(resultCode: Int, data: Intent?) {
        setResult(resultCode, data)
        finish()
    }

    /**
     * On entry this screen pushes in while the previous one stays still; exit reverses the motion.
     */
    override fun overridePendingTransitionEnter() {
        overridePendingTransition(R.anim.push_in, R.anim.standing)
    }

    override fun overridePendingTransitionExit() {
        overridePendingTransition(R.anim.standing, R.anim.push_out)
    }
}
