/*
 * Supplies the five first-page tabs to a pager. Each tab fragment is created once and returned for
 * its position. Titles come from a string-resource array, and the length of that array sets the
 * page count. Custom tab views are made one at a time by createTabView, and their title TextViews
 * are collected in call order. updateSelectedTab then restyles those views by list index, so
 * createTabView must be called once per position, in order, for each index to match its page.
 */
package com.jalnovan.android.app.new_code.ui.firstpage

import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.jalnovan.android.Jalnovan.com.R
import com.jalnovan.android.app.new_code.ui.firstpage.home.TabFirstPageHomeFragment
import com.jalnovan.android.app.new_code.ui.di.TabFirstPageMyFeedFragment
import com.jalnovan.android.app.new_code.ui.firstpage.jalnovan_community.TabFirstPageJalnovanCommunityFragment
import com.jalnovan.android.app.new_code.ui.firstpage.jalnovan_hitz.TabFirstPageJalnovanHitzFragment
import com.jalnovan.android.app.new_code.ui.firstpage.jalnovan_pick.TabFirstPageJalnovanPickFragment
import com.jalnovan.android.common.utils.AppContextHolder
import com.jalnovan.androidx.util.ResourceUtils

class TabPagerAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm) {

    /**
     * All five fragments are built eagerly when the adapter is constructed, and getItem hands back
     * these same instances every time.
     */
    private val homeTab: TabFirstPageHomeFragment = TabFirstPageHomeFragment.newInstance()
    private val myFeedTab: TabFirstPageMyFeedFragment = TabFirstPageMyFeedFragment.newInstance()
    private val jalnovanPickTab: TabFirstPageJalnovanPickFragment = TabFirstPageJalnovanPickFragment.newInstance()
    private val jalnovanHitzTab: TabFirstPageJalnovanHitzFragment = TabFirstPageJalnovanHitzFragment.newInstance()
    private val jalnovanCommunityTab: TabFirstPageJalnovanCommunityFragment = TabFirstPageJalnovanCommunityFragment.newInstance()

    /**
     * The order here defines each position's title and the total count, so it must stay in step
     * with the position mapping in getItem.
     */
    private val tabTitleIds = arrayOf(
        R.string.tab_first_page_home,
        R.string.tab_first_page_my_feed,
        R.string.tab_first_page_jalnovan_pick,
        R.string.tab_first_page_jalnovan_hitz,
        R.string.tab_first_page_jalnovan_community,
    )

    override fun getPageTitle(position: Int): CharSequence {
        return getTitle(position)
    }

    fun getTitle(position: Int): String {
        // A position outside 0..4 throws an ArrayIndexOutOfBoundsException from the array lookup.
        return ResourceUtils.getString(tabTitleIds[position])
    }

    /**
     * Views are only ever appended and never cleared, so calling createTabView again for a
     * position adds a second entry and shifts the indices.
     */
    private val tabViews = ArrayList<TextView>()

    fun createTabView(position: Int): View {
        val tab =
            LayoutInflater.from(AppContextHolder.getInstance().context).inflate(R.layout.custom_tab_menu_radius, null)
        val tv = tab.findViewById(R.id.tabTitle) as TextView
        tv.text = getTitle(position)
        tabViews.add(tv)
        return tab
    }

    /**
     * For example, selectPosition 2 gives the third collected view the selected background and
     * white text, and gives every other view the unselected background and faded purple text.
     */
    fun updateSelectedTab(selectPosition: Int) {
        tabViews.forEachIndexed { index, textView ->
            if (selectPosition == index) {
                textView.background =
                    ResourceUtils.getDrawable(R.drawable.bg_button_filter_tag_select_radius_18)
                textView.setTextColor(
                    ResourceUtils.getColor(
                        R.color.white
                    )
                )
            } else {
                textView.background =
                    ResourceUtils.getDrawable(R.drawable.bg_button_filter_tag_radius_18)
                textView.setTextColor(
                    ResourceUtils.getColor(
                        R.color.jalnovan_purple_50_alpha_60
                    )
                )
            }
        }
    }

    override fun getItem(position: Int): Fragment {
        return when (position) {
            1 -> myFeedTab
            2 -> jalnovanPickTab
            3 -> jalnovanHitzTab
            4 -> jalnovanCommunityTab
            else -> homeTab
        }
    }

    override fun getCount(): Int {
        // This is 5 with the current title array.
        return tabTitleIds.size
    }

}
