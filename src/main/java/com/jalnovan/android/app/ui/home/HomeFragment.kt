/*
 * Shows four home tabs (now, pick, trend, feed) in a ViewPager with a TabLayout, reports page
 * views to analytics, and handles the main-tab reselect and the add-menu action. setupView wires
 * the adapter, the page-change listener and the tabs. It then reapplies any page index kept in
 * currentItem and starts observing the activity-scoped MainTabViewModel. onSaveInstanceState
 * stores the pager index under KEY_CURRENT_ITEM, and onRestoreInstanceState reads it back into
 * currentItem.
 */
package com.jalnovan.android.app.ui.home

import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.lifecycle.Observer
import androidx.viewpager.widget.ViewPager
import com.jalnovan.android.Jalnovan.com.R
import com.jalnovan.android.app.databinding.FragmentHomeBinding
import com.jalnovan.android.app.ui.main.MainTabChildFragment
import com.jalnovan.android.app.ui.main.MainTabViewModel
import com.jalnovan.android.app.ui.newtopic.NewTopicActivity
import com.jalnovan.android.ktx.koin.activityViewModel
import com.jalnovan.android.manager.analytic.AnalyticsHelper
import com.jalnovan.androidx.base.BaseDataBindingFragment
import com.jalnovan.androidx.base.BaseFragment
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class HomeFragment(override val layoutResId: Int = R.layout.fragment_home) :
    BaseDataBindingFragment<FragmentHomeBinding>(), MainTabChildFragment {
    private val analyticsHelper: AnalyticsHelper by inject()

    /**
     * A value of -1 means there is no restored page. onRestoreInstanceState sets this field, and
     * setupView reads it.
     */
    private var currentItem = -1
    override val currentUrl: String = "/"
    override val currentTitle: String = "Jalnovan - Learn, Share & Fun"
    // scroll | enterAlways
    override val mainToolbarScrollFlags: Int = 5
    override val mainToolbarTitleRes: Int = -1
    override val mainToolbarMenuRes: Int = R.menu.menu_home

    private val homeViewModel: HomeViewModel by viewModel()
    private val mainViewModel: MainTabViewModel by activityViewModel()

    override fun setupView() {
        super.setupView()
        debug.log.DebugLog.log("setupView() called currentItem = [$currentItem]")
        binding.tabListener = homeViewModel
        // The limit equals the page count, so every tab's fragment stays alive when the user
        // switches away from it.
        binding.viewPager.offscreenPageLimit = HOME_PAGES.size
        // An adapter that is already attached is kept rather than replaced.
        if (binding.viewPager.adapter == null) {
            binding.viewPager.adapter = HomeFragmentPagerAdapter(childFragmentManager)
        }
        binding.viewPager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                trackPageView(position)
            }
        })
        binding.tabLayout.setupWithViewPager(binding.viewPager)
        // A negative position makes trackPageView report currentUrl ("/"), so the root page is
        // tracked once for each setupView call.
        trackPageView(-1)
        // With -1, the pager is left on whatever page it already shows.
        if (currentItem != -1) {
            binding.viewPager.currentItem = currentItem
        }
        observeViewModel()
    }

    private fun observeViewModel() {
        mainViewModel
            .tabReselectedPosition
            .observe(viewLifecycleOwner, Observer { position ->
                debug.log.DebugLog.log("mainViewModel.tabReselectedPosition.observe() called with: position = [$position]")
                // Only a reselect of main tab 0 is handled, and null or other positions are
                // ignored. The first reselect returns the pager to page 0. A second reselect while
                // already on page 0 asks homeViewModel to scroll that page to the top.
                if (position!= null && position == 0) {
                    if (binding.viewPager.getCurrentItem() != 0) {
                        binding.viewPager.setCurrentItem(0)
                    } else {
                        homeViewModel.scrollToTopAtPosition(0)
                    }
                }
            })
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        debug.log.DebugLog.log("onRestoreInstanceState() called with: savedInstanceState = [$savedInstanceState]")
        super.onRestoreInstanceState(savedInstanceState)
        // A missing key falls back to -1, the same "nothing to restore" value the field starts
        // with.
        currentItem = savedInstanceState.getInt(KEY_CURRENT_ITEM, -1)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        debug.log.DebugLog.log("onSaveInstanceState() called with: outState = [$outState]")
        super.onSaveInstanceState(outState)
        // The live pager index is saved, not currentItem, so a page the user chose after restore
        // is what is kept.
        outState.putInt(KEY_CURRENT_ITEM, binding.viewPager.currentItem)
    }

    override fun onMenuItemClick(item: MenuItem): Boolean {
        return when (item.itemId) {
            // This opens the new-topic screen and returns true to consume the click. Every other
            // item goes to the base class.
            R.id.menu_action_add -> {
                startActivity(Intent(activity, NewTopicActivity::class.java))
                true
            }
            else -> super.onMenuItemClick(item)
        }
    }

    /**
     * Position 2 reports "/#trend". A position outside 0..3, other than a negative one, would
     * overflow HOME_URLS.
     */
    private fun trackPageView(position: Int) {
        com.jalnovan.android.manager.analytic.AnalyticsTracker(
                requireActivity(),
                    if (position < 0) currentUrl else HOME_URLS[position],
                    currentTitle)
    }

    inner class HomeFragmentPagerAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm) {
        /**
         * Positions 0 to 3 each get a fresh instance from the matching newInstance factory.
         */
        override fun getItem(position: Int): BaseFragment {
            return when (position) {
                0 -> NowFragment.newInstance()
                1 -> PickFragment.newInstance()
                2 -> TrendFragment.newInstance()
                3 -> MyFeedFragment.newInstance()
                else -> HOME_PAGES[position]
            }
        }

        override fun getCount(): Int {
            return HOME_PAGES.size
        }

        override fun getPageTitle(position: Int): CharSequence {
            // The title is looked up by the same index as the page, so HOME_TITLES must keep the
            // page order.
            return resources.getString(HOME_TITLES[position])
        }
    }

    companion object {

        private const val KEY_CURRENT_ITEM = "current_item"

        /**
         * HOME_URLS, HOME_TITLES and getItem must stay aligned by index: 0 now, 1 pick, 2 trend, 3
         * feed.
         */
        private val HOME_URLS = arrayOf("/#now", "/#pick", "/#trend", "/#feed")

        private val HOME_TITLES = arrayOf(
            R.string.home_now_title,
            R.string.home_pick_title,
            R.string.home_trend_title,
            R.string.home_my_feed_title
        )

        /**
         * The size of this array drives getCount and offscreenPageLimit, so adding a page here
         * changes both.
         */
        private val HOME_PAGES = arrayOf<BaseFragment>(
            NowFragment.newInstance(),
            PickFragment.newInstance(),
            TrendFragment.newInstance(),
            MyFeedFragment.newInstance()
        )

        fun newInstance(): HomeFragment {
            return HomeFragment()
        }
    }

}
