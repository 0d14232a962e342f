/*
 * Hosts the room-editing screen: the base class inflates the activity layout, this class makes the
 * layout's toolbar the action bar with a title and an up arrow, and initialization adds the
 * editing fragment to its container.
 */
package com.jalnovan.android.app.ui.room.list

import androidx.appcompat.widget.Toolbar
import com.jalnovan.android.Jalnovan.com.R
import com.jalnovan.android.app.AppResourceIds.ViewIds
import com.jalnovan.android.setting.AppComponent
import com.jalnovan.androidx.base.BaseActivity
import com.jalnovan.androidx.extensions.transaction
import com.jalnovan.androidx.util.StatusBarUtils

class RoomEditingActivity : BaseActivity(StatusBarUtils.getStatusBarColor(AppComponent.getEnvironment())) {

    override val layoutResId: Int
        get() = R.layout.activity_room_editing

    override fun setupToolbar() {
        super.setupToolbar()
        findViewById<Toolbar>(ViewIds.toolbar)
            .also { setSupportActionBar(it) }
            .let { supportActionBar }
            ?.run {
                setTitle(R.string.room_edit_toolbar_title)
                setDisplayHomeAsUpEnabled(true)
            }
    }

    override fun initialize() {
        super.initialize()
        // The fragment is tagged with its own class's simple name, so it can be found later by
        // that tag.
        supportFragmentManager.transaction {
            RoomEditingFragment.newInstance().run {
                add(R.id.room_edit_fragment_container, this, javaClass.simpleName)
            }
        }
    }
}
