/*
 * Hosts one of two room forum fragments, chosen by a configuration flag, for the room named in the
 * launching intent. If the intent has no room name, the screen closes. The chosen fragment class's
 * string form serves as the fragment's tag. That tag is kept in roomBaseFragment and is used later
 * to find the fragment again, so back presses and activity results can be forwarded to it.
 */
package com.jalnovan.android.app.new_code.ui.room.forum

import android.content.Intent
import com.jalnovan.android.Jalnovan.com.R
import com.jalnovan.android.app.new_code.utils.ConfigVersionUtils
import com.jalnovan.android.setting.ServerEnvironment
import com.jalnovan.androidx.base.BaseActivity
import com.jalnovan.androidx.util.ResourceUtils
import com.jalnovan.androidx.util.StatusBarUtils

class RoomForumActivity(
    override val layoutResId: Int = R.layout.activity_room_topic_list
) : BaseActivity(StatusBarUtils.getStatusBarColor(ServerEnvironment.getEnvironment())) {
    companion object {
        const val EXTRA_ROOM_NAME = "com.jalnovan.android.intent.extra.room_name"
    }

    /**
     * Set only in initialize, and only when a room name is present. It must match the tag used in
     * add, or the later lookups find nothing.
     */
    private lateinit var roomBaseFragment: String


    override fun initialize() {
        val roomName: String? = intent.extras?.getString(EXTRA_ROOM_NAME)
        // Every fragment created here gets the app's default page-view referrer rather than one
        // taken from the intent.
        val referrer = ResourceUtils.getString(R.string.default_pageview_referrer)

        if (roomName != null) {
            // When this flag is true, the screen uses RoomForumFragment2. Otherwise it uses
            // RoomForumFragment. Both branches add the fragment to the same container with the tag
            // computed just above.
            if (ConfigVersionUtils.getSprint11_12()) {
                roomBaseFragment = RoomForumFragment2.toString()

                supportFragmentManager.beginTransaction()
                    .add(
                        R.id.fragment_container,
                        RoomForumFragment2.newInstance(roomName = roomName, referrer = referrer),
                        roomBaseFragment
                    )
                    .commit()
            } else {
                roomBaseFragment = RoomForumFragment.toString()

                supportFragmentManager.beginTransaction()
                    .add(
                        R.id.fragment_container,
                        RoomForumFragment.newInstance(roomName = roomName, referrer = referrer),
                        roomBaseFragment
                    )
                    .commit()
            }
        } else {
            // Without a room name no fragment is added, and the screen closes right away.
            finish()
        }
    }

    override fun onBackPressed() {
        // The fragment decides how to handle back, and a null lookup does nothing. The superclass
        // back handling runs only when the lookup or the fragment's handler throws, for example
        // when roomBaseFragment was never set.
        try {
            when (val fragment = supportFragmentManager.findFragmentByTag(roomBaseFragment)) {
                is RoomForumFragment -> fragment.onBackPressed()

                is RoomForumFragment2 -> fragment.onBackPressed()
            }
        } catch (e: Exception) {
            super.onBackPressed()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // The superclass gets the result first. Then the result goes to whichever forum fragment
        // the stored tag finds.
        super.onActivityResult(requestCode, resultCode, data)

        when (val fragment = supportFragmentManager.findFragmentByTag(roomBaseFragment)) {
            is RoomForumFragment -> fragment.onActivityResult(requestCode, resultCode, data)

            is RoomForumFragment2 -> fragment.onActivityResult(requestCode, resultCode, data)
        }
    }
}
