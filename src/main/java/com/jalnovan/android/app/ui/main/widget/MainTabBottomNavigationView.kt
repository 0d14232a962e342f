/*
 * A bottom navigation bar built on TabLayout that creates five tabs when constructed, each with an
 * inflated custom view holding an icon and a badge counter. Callers change a tab's badge by
 * position through setBadges, which finds the badge view inside that tab's custom view and either
 * shows a count or hides it. removeAllBadges clears every existing tab by passing zero to
 * setBadges.
 */
package com.jalnovan.android.app.ui.main.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import com.google.android.material.tabs.TabLayout
import com.jalnovan.android.Jalnovan.com.R
import com.jalnovan.androidx.extensions.inflate
import com.jalnovan.androidx.widget.BadgeView

class MainTabBottomNavigationView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : TabLayout(context, attrs, defStyleAttr) {

    init {
        initTab()
    }

    // Tabs in order: home, forum, notification, messages, menu
    private fun initTab() {
        for (i in 0..4) {
            val tab = newTab()
            val tabView = inflate(R.layout.view_main_tab_bottom_navigation_view_badges, false)

            val ivIcon = tabView.findViewById<ImageView>(R.id.iv_icon)

            tab.setText(
                when (i) {
                    0 -> R.string.navigation_title_home
                    1 -> R.string.room_list_title
                    2 -> R.string.home_title_notification
                    3 -> R.string.home_title_messages
                    else -> R.string.jalnovan_default_title
                }
            )
            ivIcon.setImageResource(
                when (i) {
                    0 -> R.drawable.ic_nav_home
                    1 -> R.drawable.ic_nav_forum
                    2 -> R.drawable.ic_nav_notification
                    3 -> R.drawable.ic_nav_message
                    else -> R.drawable.ic_nav_menu
                }
            )
            // setBadges looks for the badge view inside this custom view, so every tab needs it.
            tab.customView = tabView
            addTab(tab)
        }
    }

    /**
     * A count of 150 shows "99+" and a count of 99 shows "99". Zero or a negative count hides the
     * badge and clears its text. A position with no tab or no badge view changes nothing.
     */
    fun setBadges(position: Int, badgeNum: Int) {
        (this.getTabAt(position)?.customView)
            ?.findViewById<BadgeView>(R.id.tv_badge_num)
            ?.apply {
                if (badgeNum > 0) {
                    this.visibility = View.VISIBLE
                    this.text = if (badgeNum <= MAX_BADGES_CAN_DISPLAY) {
                        badgeNum.toString()
                    } else {
                        "99+"
                    }
                } else {
                    this.visibility = View.GONE
                    this.text = ""
                }
            }
    }

    fun removeAllBadges() {
        for (position in 0 until this.tabCount) {
            setBadges(position, 0)
        }
    }


    companion object {

        /**
         * Counts above this value are shown as "99+".
         */
        private const val MAX_BADGES_CAN_DISPLAY = 99
    }

}
