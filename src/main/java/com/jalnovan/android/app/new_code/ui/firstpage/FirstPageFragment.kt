/*
 * Shows a ViewPager whose pages can also be reached through five buttons, and reports tab clicks,
 * button clicks and swipes as analytics events under the home page screen name. setupView wires
 * the button clicks first and then builds the pager and its page change listener. From then on,
 * onClick and the listener share lastPosition and isFlexClick to decide which event a page change
 * produces. highlightTab keeps the buttons' look in step with the selected page, however that page
 * was reached.
 */
package com.jalnovan.android.app.new_code.ui.firstpage

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.viewpager.widget.ViewPager
import com.jalnovan.android.Jalnovan.com.R
import com.jalnovan.android.app.new_code.base.NewBaseFragment
import com.jalnovan.android.app.new_code.singleton.AnalyticSingletonInterface
import com.jalnovan.android.app.ui.main.MainTabChildFragment
import com.jalnovan.androidx.util.ResourceUtils
import kotlinx.android.synthetic.main.fragment_first_page.*

class FirstPageFragment(override val layoutResId: Int = R.layout.fragment_first_page) :
    NewBaseFragment(layoutResId), View.OnClickListener, AnalyticSingletonInterface, MainTabChildFragment {

    companion object {
        /**
         * Attaches an empty argument bundle, since the fragment takes no parameters.
         */
        fun newInstance(): FirstPageFragment {
            val args = Bundle()
            val fragment = FirstPageFragment()
            fragment.arguments = args
            return fragment
        }
    }

    private var pagerAdapter: TabPagerAdapter? = null
    private var activityCallback: FirstPageActivity? = null
    private val analyticSingletonInterface: AnalyticSingletonInterface = this

    // Member Variable
    private val onClickListener: View.OnClickListener = this

    // Menu Variable
    override val mainToolbarScrollFlags = 5
    override val mainToolbarTitleRes: Int get() = -1
    override val mainToolbarMenuRes: Int get() = R.menu.menu_home

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Any other host leaves activityCallback null.
        if (context is FirstPageActivity) activityCallback = context
    }

    override fun restoreArguments(args: Bundle) {
        super.restoreArguments(args)
    }

    override fun setupView() {
        super.setupView()
        bindTabClicks()
        setupViewPager()
    }

    // All seven buttons share the fragment's own onClick, which tells them apart by view identity.
    private fun bindTabClicks() {
        fmDown.setOnClickListener(onClickListener)
        fmUp.setOnClickListener(onClickListener)

        tabFirstPageHome.setOnClickListener(onClickListener)
        tabFirstPageMyFeed.setOnClickListener(onClickListener)
        tabFirstPageJalnovanPick.setOnClickListener(onClickListener)
        tabFirstPageJalnovanHitz.setOnClickListener(onClickListener)
        tabFirstPageJalnovanCommunity.setOnClickListener(onClickListener)
    }

    private var currentPosition = 0
    private var lastPosition = 0
    private var isFlexClick = false

    private fun setupViewPager() {
        tabs.setupWithViewPager(viewpager)
        // The tab loop below runs only after the adapter is assigned, so it covers the tabs
        // present once the pager has pages.
        viewpager.adapter = TabPagerAdapter(childFragmentManager).also {
            pagerAdapter = it
        }
        (0 until tabs.tabCount).forEach { index ->
            tabs.getTabAt(index)?.let {
                it.customView = pagerAdapter!!.createTabView(index)
            }
        }
        // Page 0 is highlighted here by hand because the listener is added afterwards, so the
        // initial page produces no analytics event.
        highlightTab(0)
        // Setting the limit to the page count keeps every page alive while switching.
        viewpager.offscreenPageLimit = pagerAdapter!!.count
        viewpager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            // isDragging lets only one drag start be caught, awaitingSwipe marks the next scroll
            // callback as the first of that drag, and trackSelection says whether the next
            // selection counts as a tap (true) or a swipe (false).
            private var isDragging = false
            private var awaitingSwipe = false
            private var trackSelection = true

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
                // Only the first scroll callback after a drag starts is inspected. A callback at
                // the last index or with zero offset leaves trackSelection true.
                if (awaitingSwipe) {
                    awaitingSwipe = false
                    // A drag that actually moves the page is reported as a swipe, not a tab click
                    if (position != tabs.tabCount - 1 && positionOffset != 0f) {
                        trackSelection = false
                    }
                }
            }

            override fun onPageSelected(position: Int) {
                highlightTab(position)
                onTabChanged(position)
                // For example, a swipe from page 1 to page 2 arrives here with trackSelection
                // false. In that case lastPosition 1 < 2, so swipe_left is logged with page 2's
                // name.
                if (trackSelection) {
                    // A selection caused by one of the five buttons was already logged as
                    // flex_click in onClick. The flag suppresses a second tab_click event and is
                    // consumed here.
                    if (!isFlexClick)
                        onEventClick(
                            ResourceUtils.getString(R.string.ga_action_tab_click),
                            getTabName(position)
                        )
                    else
                        isFlexClick = false
                } else {
                    // Re-arms tap tracking so that the next non-drag selection is again treated as
                    // a tap.
                    trackSelection = true
                    // Moving to a lower index (finger moving right) logs swipe_right. Moving to a
                    // higher index logs swipe_left. An equal position logs nothing.
                    if (lastPosition > position) {
                        onEventClick(
                            ResourceUtils.getString(R.string.ga_action_swipe_right),
                            getTabName(position)
                        )
                    } else if (lastPosition < position) {
                        onEventClick(
                            ResourceUtils.getString(R.string.ga_action_swipe_left),
                            getTabName(position)
                        )
                    }
                }
                // Records the page for the next swipe direction comparison, whichever path
                // produced this selection.
                lastPosition = position
            }

            override fun onPageScrollStateChanged(state: Int) {
                // Any state other than the first DRAGGING ends the drag. Reaching IDLE also
                // restores tap tracking, even if the drag never changed the page.
                if (!isDragging && state == ViewPager.SCROLL_STATE_DRAGGING) {
                    isDragging = true
                    awaitingSwipe = true
                } else {
                    isDragging = false
                    if (state == ViewPager.SCROLL_STATE_IDLE) trackSelection = true
                }
            }
        })
    }

    // No per-tab action on page change
    private fun onTabChanged(position: Int) {
    }

    // Maps a page index to its analytics label. Any index outside 0 to 4 yields an empty label.
    private fun getTabName(position: Int): String {
        return if (position == 0) {
            ResourceUtils.getString(R.string.ga_pageview_tab_first_page_home)
        } else if (position == 1) {
            ResourceUtils.getString(R.string.ga_pageview_tab_first_page_my_feed)
        } else if (position == 2) {
            ResourceUtils.getString(R.string.ga_pageview_tab_first_page_jalnovan_pick)
        } else if (position == 3) {
            ResourceUtils.getString(R.string.ga_pageview_tab_first_page_jalnovan_hitz)
        } else if (position == 4) {
            ResourceUtils.getString(R.string.ga_pageview_tab_first_page_community)
        } else {
            ""
        }
    }

    // Passes the position to the adapter's tab views, then resets all five buttons to the
    // unselected background and colour.
    private fun highlightTab(position: Int) {
        pagerAdapter?.updateSelectedTab(position)
        tabFirstPageHome.background = ResourceUtils.getDrawable(R.drawable.bg_button_filter_tag_radius_18)
        tabFirstPageHome.setTextColor(ResourceUtils.getColor(R.color.jalnovan_purple_50_alpha_60))
        tabFirstPageMyFeed.background = ResourceUtils.getDrawable(R.drawable.bg_button_filter_tag_radius_18)
        tabFirstPageMyFeed.setTextColor(ResourceUtils.getColor(R.color.jalnovan_purple_50_alpha_60))
        tabFirstPageJalnovanPick.background = ResourceUtils.getDrawable(R.drawable.bg_button_filter_tag_radius_18)
        tabFirstPageJalnovanPick.setTextColor(ResourceUtils.getColor(R.color.jalnovan_purple_50_alpha_60))
        tabFirstPageJalnovanHitz.background = ResourceUtils.getDrawable(R.drawable.bg_button_filter_tag_radius_18)
        tabFirstPageJalnovanHitz.setTextColor(ResourceUtils.getColor(R.color.jalnovan_purple_50_alpha_60))
        tabFirstPageJalnovanCommunity.background = ResourceUtils.getDrawable(R.drawable.bg_button_filter_tag_radius_18)
        tabFirstPageJalnovanCommunity.setTextColor(ResourceUtils.getColor(R.color.jalnovan_purple_50_alpha_60))
        // Only the matching button is restyled as selected. A position outside 0 to 4 leaves every
        // button unselected.
        when (position) {
            0 -> {
                tabFirstPageHome.background = ResourceUtils.getDrawable(R.drawable.bg_button_filter_tag_select_radius_18)
                tabFirstPageHome.setTextColor(ResourceUtils.getColor(R.color.white))
            }
            1 -> {
                tabFirstPageMyFeed.background = ResourceUtils.getDrawable(R.drawable.bg_button_filter_tag_select_radius_18)
                tabFirstPageMyFeed.setTextColor(ResourceUtils.getColor(R.color.white))
            }
            2 -> {
                tabFirstPageJalnovanPick.background = ResourceUtils.getDrawable(R.drawable.bg_button_filter_tag_select_radius_18)
                tabFirstPageJalnovanPick.setTextColor(ResourceUtils.getColor(R.color.white))
            }
            3 -> {
                tabFirstPageJalnovanHitz.background = ResourceUtils.getDrawable(R.drawable.bg_button_filter_tag_select_radius_18)
                tabFirstPageJalnovanHitz.setTextColor(ResourceUtils.getColor(R.color.white))
            }
            4 -> {
                tabFirstPageJalnovanCommunity.background = ResourceUtils.getDrawable(R.drawable.bg_button_filter_tag_select_radius_18)
                tabFirstPageJalnovanCommunity.setTextColor(ResourceUtils.getColor(R.color.white))
            }
        }
    }

    // Fills in the home page screen name as the first argument, so every event in this fragment
    // shares it.
    override fun onEventClick(action: String, label: String) {
        super.onEventClick(ResourceUtils.getString(R.string.ga_pageview_home_page), action, label)
    }

    override fun onClick(v: View?) {
        v?.let {
            when (it) {
                // fmDown and fmUp swap which container is visible: the tab strip or the block of
                // buttons.
                fmDown -> {
                    onEventClick(ResourceUtils.getString(R.string.ga_action_filter_type_click), ResourceUtils.getString(R.string.ga_label_tab_down))
                    parentTabLayout.visibility = View.GONE
                    parentBlockLayout.visibility = View.VISIBLE
                }
                fmUp -> {
                    onEventClick(ResourceUtils.getString(R.string.ga_action_filter_type_click), ResourceUtils.getString(R.string.ga_label_flex_up))
                    parentTabLayout.visibility = View.VISIBLE
                    parentBlockLayout.visibility = View.GONE
                }
                // Logs flex_click first, then sets isFlexClick before changing currentItem. This
                // lets the listener's onPageSelected skip its own tab_click event for this change.
                tabFirstPageHome -> {
                    onEventClick(ResourceUtils.getString(R.string.ga_action_flex_click), ResourceUtils.getString(R.string.ga_pageview_tab_first_page_home))
                    isFlexClick = true
                    viewpager.currentItem = 0
                    currentPosition = 0
                }
                tabFirstPageMyFeed -> {
                    onEventClick(ResourceUtils.getString(R.string.ga_action_flex_click), ResourceUtils.getString(R.string.ga_pageview_tab_first_page_my_feed))
                    isFlexClick = true
                    viewpager.currentItem = 1
                    currentPosition = 1
                }
                tabFirstPageJalnovanPick -> {
                    onEventClick(ResourceUtils.getString(R.string.ga_action_flex_click), ResourceUtils.getString(R.string.ga_pageview_tab_first_page_jalnovan_pick))
                    isFlexClick = true
                    viewpager.currentItem = 2
                    currentPosition = 2
                }
                tabFirstPageJalnovanHitz -> {
                    onEventClick(ResourceUtils.getString(R.string.ga_action_flex_click), ResourceUtils.getString(R.string.ga_pageview_tab_first_page_jalnovan_hitz))
                    isFlexClick = true
                    viewpager.currentItem = 3
                    currentPosition = 3
                }
                tabFirstPageJalnovanCommunity -> {
                    onEventClick(ResourceUtils.getString(R.string.ga_action_flex_click), ResourceUtils.getString(R.string.ga_pageview_tab_first_page_community))
                    isFlexClick = true
                    viewpager.currentItem = 4
                    currentPosition = 4
                }
            }
            // Clears the flag when the clicked page was already current. In that case no selection
            // is reported, so the listener never consumes the flag, and it would otherwise
            // suppress the next real tab click.
            isFlexClick = false
        }
    }
}
