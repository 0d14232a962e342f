/*
 * Hosts the room list fragment and reports back through the activity result. initialize first sets
 * RESULT_CANCELED, then switches to RESULT_OK whenever the view model posts a success message, so
 * the caller sees OK only if at least one follow change succeeded. Both success messages and
 * errors are shown as short toasts.
 */
package com.jalnovan.android.app.ui.addfollowtag

import android.app.Activity
import android.widget.Toast
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Observer
import com.jalnovan.android.Jalnovan.com.R
import com.jalnovan.android.app.ui.addfollowtag.fragment.RoomFollowTagFragment
import com.jalnovan.android.setting.ServerEnvironment
import com.jalnovan.androidx.base.BaseActivity
import com.jalnovan.androidx.extensions.transaction
import com.jalnovan.androidx.util.StatusBarUtils
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Following more tags: the rooms, then a room's tags (TagFollowFragment), where a tap follows or
 * unfollows a tag. The result is OK once a tag was followed or unfollowed.
 */
class AddFollowTagActivity(
    override val layoutResId: Int = R.layout.activity_add_follow_tag
) : BaseActivity(StatusBarUtils.getStatusBarColor(ServerEnvironment.getEnvironment())) {

    private val viewModel: AddFollowTagViewModel by viewModel()

    override fun setupToolbar() {
        super.setupToolbar()
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        supportActionBar?.run {
            setTitle(R.string.add_follow_tag_title)
            setDisplayHomeAsUpEnabled(true)
        }
        // A navigation tap goes through onBackPressed, the same path as the system back key.
        findViewById<Toolbar>(R.id.toolbar).setNavigationOnClickListener { onBackPressed() }
    }

    override fun initialize() {
        super.initialize()
        // Set before the observers are attached, so the result stays cancelled until a success
        // arrives.
        setResult(Activity.RESULT_CANCELED)
        viewModel.successMsg.observe(this, Observer {
            // Once set to OK, the result is never set back to cancelled, even if a later request
            // fails.
            setResult(Activity.RESULT_OK)
            Toast.makeText(this, it, Toast.LENGTH_SHORT).show()
        })
        viewModel.error.observe(this, Observer {
            // Null errors are ignored and not toasted.
            it?.let { message -> Toast.makeText(this, message, Toast.LENGTH_SHORT).show() }
        })
        supportFragmentManager.transaction {
            add(R.id.frame_layout_room, RoomFollowTagFragment.newInstance())
        }
    }
}
