/*
 * Shows a single ClubFragment in fragment_container, with a status bar colour chosen from the
 * server environment, and passes back presses to that fragment before the default handling.
 */
package com.jalnovan.android.app.ui.club.list

import com.jalnovan.android.Jalnovan.com.R
import com.jalnovan.android.setting.ServerEnvironment
import com.jalnovan.androidx.base.BaseActivity
import com.jalnovan.androidx.extensions.transaction
import com.jalnovan.androidx.util.StatusBarUtils

class ClubActivity : BaseActivity(
    StatusBarUtils.getStatusBarColor(ServerEnvironment.getEnvironment())
) {

    override val layoutResId: Int = R.layout.activity_club

    override fun initialize() {
        supportFragmentManager.transaction {
            add(R.id.fragment_container, ClubFragment.newInstance())
        }
    }

    override fun onBackPressed() {
        // The cast gives null when the container is empty or holds another fragment type, and then
        // the default back handling runs.
        val fragment = supportFragmentManager.findFragmentById(
            R.id.fragment_container
        ) as? ClubFragment

        // The fragment gets the first chance to consume the back press
        if (fragment == null || !fragment.onBackPressed()) {
            super.onBackPressed()
        }
    }
}
