/*
 * Shows a six-page onboarding pager and then hands off to MainTabActivity. onCreate builds one
 * WalkThroughFragment for each index of three parallel resource arrays, attaches them to the pager
 * through WalkThroughPageAdapter, and links the indicator to the pager. The reachedLast flag
 * decides whether the start button or the skip button is visible, and it is kept across recreation
 * through the instance-state bundle. Both buttons end in openHomeActivity, which clears the
 * first-launch preference and replaces this screen.
 */
package com.jalnovan.android.app.ui.walkthrough

import android.content.Intent
import android.os.Bundle
import com.jalnovan.android.Jalnovan.com.R
import com.jalnovan.android.app.ui.main.MainTabActivity
import com.jalnovan.android.app.ui.walkthrough.adapter.WalkThroughPageAdapter
import com.jalnovan.android.app.ui.walkthrough.fragment.WalkThroughFragment
import com.jalnovan.android.common.listener.PageChangeListenerAdapter as SimpleOnPageChangeListener
import com.jalnovan.android.setting.AppComponent
import com.jalnovan.android.domain.setting.AppPreferences
import com.jalnovan.androidx.base.BaseActivity
import com.jalnovan.androidx.extensions.setVisible
import com.jalnovan.androidx.util.StatusBarUtils
import kotlinx.android.synthetic.main.activity_walk_through.*
import org.koin.android.ext.android.inject

class WalkThroughActivity : BaseActivity(StatusBarUtils.getStatusBarColor(AppComponent.getEnvironment())) {

    private val prefs by inject<AppPreferences>()

    override val layoutResId: Int
        get() = R.layout.activity_walk_through

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        button_skip.setOnClickListener {
            openHomeActivity()
        }
        button_start.setOnClickListener {
            openHomeActivity()
        }

        adapter = WalkThroughPageAdapter(supportFragmentManager)
        // The loop is driven by imageList, and the same index reads titleList and descList, so all
        // three arrays must stay the same length and in the same page order.
        imageList.forEachIndexed { index, i ->
            adapter.addFragment(
                WalkThroughFragment.newInstance(
                    image = i,
                    title = titleList[index],
                    desc = descList[index]
                )
            )
        }
        pager.adapter = adapter

        indicator.setupWithViewPager(pager)

        // This restores the flag after recreation, such as a rotation. The button visibility is
        // only set again when the next page is selected.
        if (savedInstanceState != null) {
            reachedLast = savedInstanceState.getBoolean(KEY_REACHED_LAST_INDEX)
        }
        pager.addOnPageChangeListener(object : SimpleOnPageChangeListener() {
            // The hardcoded 5 is the last index of the six-entry arrays. If a page is added or
            // removed, this number must change with them.
            override fun onPageSelected(position: Int) {
                // Position 5 is the last walk-through page
                if (!reachedLast && position == 5) {
                    // The flag only ever goes from false to true here. After the last page has
                    // been seen, swiping back still shows the start button.
                    reachedLast = true
                }
                button_start.setVisible(reachedLast)
                button_skip.setVisible(!reachedLast)
            }
        })
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean(KEY_REACHED_LAST_INDEX, reachedLast)
    }

    private fun openHomeActivity() {
        // This clears the preference before the main screen starts, so that path sees the
        // walkthrough as done whichever button was pressed.
        prefs.isFirstLaunch = false
        Intent(this, MainTabActivity::class.java).apply {
            putExtra("first_launch", true)
        }.run {
            startActivity(this)
            // Finishing removes the walkthrough from the back stack, so pressing back from the
            // main screen does not return here.
            finish()
        }
    }

    private lateinit var adapter: WalkThroughPageAdapter

    /**
     * This starts false, so only the skip button shows until page 5 is reached.
     */
    private var reachedLast: Boolean = false

    companion object {
        private const val KEY_REACHED_LAST_INDEX = "reached_last_index"
    }

    private val imageList = intArrayOf(
        R.drawable.screen_home,
        R.drawable.screen_forum,
        R.drawable.screen_search,
        R.drawable.screen_notification,
        R.drawable.screen_emoji,
        R.drawable.screen_post
    )

    private val titleList = intArrayOf(
        R.string.walk_through_screen_home_title,
        R.string.walk_through_screen_room_title,
        R.string.walk_through_screen_search_title,
        R.string.walk_through_screen_notification_title,
        R.string.walk_through_screen_emoji_title,
        R.string.walk_through_screen_post_title
    )

    private val descList = intArrayOf(
        R.string.walk_through_screen_home,
        R.string.walk_through_screen_room,
        R.string.walk_through_screen_search,
        R.string.walk_through_screen_notification,
        R.string.walk_through_screen_emoji,
        R.string.walk_through_screen_post
    )
}
