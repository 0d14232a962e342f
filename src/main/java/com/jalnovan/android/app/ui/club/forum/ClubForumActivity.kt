/*
 * Shows the forum of one club by placing a ClubForumFragment for the club id from the launching
 * intent, and closes at once when no id is given.
 */
package com.jalnovan.android.app.ui.club.forum

import com.jalnovan.android.Jalnovan.com.R
import com.jalnovan.android.setting.ServerEnvironment
import com.jalnovan.androidx.base.BaseActivity
import com.jalnovan.androidx.extensions.transaction
import com.jalnovan.androidx.util.StatusBarUtils

class ClubForumActivity : BaseActivity(
    StatusBarUtils.getStatusBarColor(ServerEnvironment.getEnvironment())
) {

    override val layoutResId: Int
        get() = R.layout.activity_club_forum

    override fun initialize() {
        val id = intent.getStringExtra(EXTRA_CLUB_ID)
        // A missing id leaves no forum to show, so the activity finishes without adding the
        // fragment.
        if (id == null) {
            finish()
        } else {
            supportFragmentManager.transaction {
                add(R.id.fragment_container, ClubForumFragment.newInstance(id))
            }
        }
    }

    companion object {

        /**
         * Key under which callers must put the club id as a string extra.
         */
        const val EXTRA_CLUB_ID = "com.jalnovan.android.intent.extra.club_id"
    }
}
