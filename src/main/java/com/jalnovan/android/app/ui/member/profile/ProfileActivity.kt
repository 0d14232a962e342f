/*
 * Sets the screen's toolbar as the action bar with an up button and the profile title. It then
 * adds a ProfileFragment for the member id given in the launching intent.
 */
package com.jalnovan.android.app.ui.member.profile

import com.jalnovan.android.Jalnovan.com.R
import com.jalnovan.android.domain.account.AccountManager
import com.jalnovan.android.setting.ServerEnvironment
import com.jalnovan.androidx.base.BaseActivity
import com.jalnovan.androidx.extensions.transaction
import com.jalnovan.androidx.util.StatusBarUtils
import kotlinx.android.synthetic.main.activity_profile.*
import org.koin.android.ext.android.inject

/**
 * The status bar colour depends on the current server environment.
 */
class ProfileActivity : BaseActivity(StatusBarUtils.getStatusBarColor(ServerEnvironment.getEnvironment())) {

    private val accountManager: AccountManager by inject()

    override val layoutResId: Int = R.layout.activity_profile

    companion object {
        /**
         * Key for the intent extra that carries the member id as a String.
         */
        const val EXTRA_MEMBER_ID = "com.jalnovan.android.app.intent.extra.member_id"
    }

    override fun initialize() {
        setSupportActionBar(toolbar)
        supportActionBar?.apply {
            setTitle(R.string.profile_title)
            setDisplayHomeAsUpEnabled(true)
        }
    }

    override fun setupView() {
        val memberId = intent?.extras?.getString(EXTRA_MEMBER_ID, null)

        // A null memberId is still passed on when a user is signed in. If there is neither an id
        // nor a user, no fragment is added and the container stays empty.
        if (memberId != null || accountManager.getUser() != null) {
            supportFragmentManager.transaction {
                add(
                    R.id.fragment_container,
                    ProfileFragment.newInstance(memberId)
                )
            }
        }
    }
}
