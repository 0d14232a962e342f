/*
 * Hosts the app's five top-level pages in a non-swipeable pager driven by a bottom tab bar, and
 * keeps the toolbar, search bar, avatar, badges and analytics in step with the page shown. A tab
 * tap goes through onTabSelected, then selectPage, then the pager, whose onPageSelected rebuilds
 * the toolbar for that position and sends a screen view. Tabs 2 and 3 need an account: without
 * one, LoginActivity is started with request 2500, and onActivityResult moves to the stored tab or
 * falls back to page 0. Badge counts arrive both from view-model LiveData and from RxBus events,
 * which only reach this activity between the register in setupInstance and the unregister in
 * onDestroy. Back on the task root asks the view model whether to exit, which answers with a toast
 * or finish().
 */
package com.jalnovan.android.app.ui.main

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.MenuItem
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatDelegate
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.tabs.TabLayout
import com.hwangjr.rxbus.RxBus
import com.hwangjr.rxbus.annotation.Subscribe
import com.jalnovan.android.Jalnovan.com.R
import com.jalnovan.android.app.R.id as ViewIds
import com.jalnovan.android.app.event.MessagesDataResultEvent
import com.jalnovan.android.app.event.NotificationDataResultEvent
import com.jalnovan.android.app.event.NotificationMessagingServiceEvent
import com.jalnovan.android.app.new_code.base.NewBaseActivity
import com.jalnovan.android.app.new_code.model.NetworkState
import com.jalnovan.android.app.new_code.singleton.AnalyticSingleton
import com.jalnovan.android.app.new_code.singleton.AnalyticSingletonInterface
import com.jalnovan.android.app.new_code.ui.firstpage.FirstPageFragment
import com.jalnovan.android.app.new_code.ui.login.LoginActivity
import com.jalnovan.android.app.new_code.ui.search.NewSearchActivity
import com.jalnovan.android.app.new_code.utils.ConfigVersionUtils
import com.jalnovan.android.app.ui.home.HomeFragment
import com.jalnovan.android.app.ui.main.widget.MainTabBottomNavigationView
import com.jalnovan.android.app.ui.member.profile.ProfileActivity
import com.jalnovan.android.app.ui.menu.MenuFragment
import com.jalnovan.android.app.ui.message.inboxoutbox.MessageFragment
import com.jalnovan.android.app.ui.notification.NotificationFragment
import com.jalnovan.android.app.ui.menu.option.MenuOptionHelperDelegate
import com.jalnovan.android.app.ui.roomtag.RoomTagFragment
import com.jalnovan.android.app.ui.search.search.SearchActivity
import com.jalnovan.android.app.ui.specialevent.SpecialEventActivity
import com.jalnovan.android.app.ui.tag.tags.TagsActivity
import com.jalnovan.android.common.listener.PageChangeListenerAdapter
import com.jalnovan.android.common.listener.TabSelectionListener
import com.jalnovan.android.common.view.AvatarImageView
import com.jalnovan.android.common.view.NonSwipeableViewPager
import com.jalnovan.android.domain.account.AccountManager
import com.jalnovan.android.domain.setting.AppPreferences
import com.jalnovan.android.manager.analytic.AnalyticsHelper
import com.jalnovan.android.setting.ServerEnvironment
import com.jalnovan.androidx.extensions.setVisible
import com.jalnovan.androidx.observer.EventObserver
import com.jalnovan.androidx.util.ResourceUtils
import com.jalnovan.androidx.util.StatusBarUtils
import com.jalnovan.androidx.widget.VectorCompatTextView
import debug.log.DebugLog
import me.leolin.shortcutbadger.ShortcutBadger
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The status bar colour passed to the base class is picked from the current server environment, so
 * each environment can be told apart on screen.
 */
class MainTabActivity : NewBaseActivity(
    StatusBarUtils.getStatusBarColor(ServerEnvironment.getEnvironment())
),
    AnalyticSingletonInterface, Toolbar.OnMenuItemClickListener {

    private val analyticHelper by inject<AnalyticsHelper>()
    private val accountManager by inject<AccountManager>()
    private val mainViewModel by viewModel<MainTabViewModel>()
    private val prefs by inject<AppPreferences>()

    /**
     * Set only through storeFragmentNetworkStateAndFragmentInitialLoad; reading it before that
     * call throws UninitializedPropertyAccessException.
     */
    lateinit var fragmentNetworkState: MutableLiveData<NetworkState>
    lateinit var fragmentInitialLoad: MutableLiveData<NetworkState>

    /**
     * Updated on every page selection in the pager listener.
     */
    private var currentPosition = 0

    /**
     * Built once when the activity object is created, so all five fragment instances, and the
     * FirstPageFragment or HomeFragment choice, are fixed for this activity's lifetime.
     */
    private val adapter = MainTabAdapter(supportFragmentManager)

    override val layoutResId: Int
        get() = R.layout.activity_main_tab

    override val currentTitle: String
        get() = "Jalnovan - Learn, Share & Fun"

    override val currentUrl: String
        get() = "/"

    override fun setupInstance() {
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true)
        RxBus.get().register(this)
    }

    override fun setupToolbar() {
        findViewById<Toolbar>(ViewIds.toolbar)
            .setOnMenuItemClickListener(this)
        // The pager starts on page 0, so the first toolbar is built for that page.
        setupToolbar(0)
    }

    override fun onMenuItemClick(item: MenuItem): Boolean {
        // The shared menu delegate gets the first chance at the item; only unhandled items fall
        // through to the normal options handling.
        if (MenuOptionHelperDelegate(this).onMenuItemClick(item)) {
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Rebuilds the whole toolbar for one page: menu, scroll behaviour, title or search bar, avatar
     * and the avatar's click target.
     */
    private fun setupToolbar(position: Int) {
        val toolbar = findViewById<Toolbar>(ViewIds.toolbar)
        // Clearing first stops menus from earlier pages piling up, since the toolbar is rebuilt on
        // every page change.
        toolbar.menu.clear()

        // getMenuRes falls back to menu_default for fragments that aren't MainTabChildFragment, so
        // a menu is skipped only when a child reports zero or less.
        if (adapter.getMenuRes(position) > 0) {
            findViewById<Toolbar>(ViewIds.toolbar)
                .inflateMenu(adapter.getMenuRes(position))
        }

        (toolbar.layoutParams as? AppBarLayout.LayoutParams)
            ?.setScrollFlags(adapter.getScrollFlags(position))

        // getPageTitle returns an empty string when the page has no title resource, which the
        // visibility checks below depend on.
        findViewById<AppCompatTextView>(ViewIds.toolbar_title).text =
            adapter.getPageTitle(position)

        val viewPager = findViewById<NonSwipeableViewPager>(ViewIds.home_pager)
        // Reads the pager's current item rather than the position argument, so page 1 (room tags)
        // gets the tag search hint and every other page the general one.
        if (viewPager.currentItem == 1) {
            findViewById<VectorCompatTextView>(ViewIds.tv_search_bar)
                .setText(R.string.search_tag)
        } else {
            findViewById<VectorCompatTextView>(ViewIds.tv_search_bar)
                .setText(R.string.toolbar_search_hint)
        }

        // The search bar takes the title's place on pages without a title
        findViewById<VectorCompatTextView>(ViewIds.tv_search_bar)
            .setVisible(adapter.getPageTitle(position).isNullOrEmpty())
        findViewById<AppCompatTextView>(ViewIds.toolbar_title)
            .setVisible(!adapter.getPageTitle(position).isNullOrEmpty())
        val avatarView: AvatarImageView = findViewById(ViewIds.avatar)
        // Signed-in users see their avatar URL; everyone else sees the default account icon.
        if (accountManager.isLoggedIn()) {
            avatarView.setUrl(accountManager.getAvatarUrl())
        } else {
            avatarView.setImageResource(R.drawable.ic_toolbar_default_account)
        }
        // The listener is replaced on every rebuild so it captures this page's position; a
        // signed-out tap passes it to the login flow so the user can come back to the same tab.
        findViewById<AvatarImageView>(ViewIds.avatar)
            .setOnClickListener {
                onEventClick(
                    ResourceUtils.getString(R.string.ga_action_click),
                    ResourceUtils.getString(R.string.ga_label_profile)
                )
                if (accountManager.isLoggedIn()) {
                    val intent = createIntent(ProfileActivity::class.java)
                    startActivity(intent)
                } else {
                    openLoginActivity(position)
                }
            }
    }

    override fun setupView() {
        super.setupView()
        val viewPager = findViewById<NonSwipeableViewPager>(ViewIds.home_pager)

        viewPager.adapter = this.adapter
        // With the limit equal to the page count (5), every page stays alive, so instantiateItem
        // in onActivityResult finds the existing fragment for the current page.
        viewPager.offscreenPageLimit = this.adapter.count
        viewPager.addOnPageChangeListener(object : PageChangeListenerAdapter() {
            // Keeps the bottom tab, toolbar and screen tracking in step with the pager
            override fun onPageSelected(position: Int) {
                val tab = findViewById<MainTabBottomNavigationView>(ViewIds.bottom_navigation)
                    .getTabAt(position)
                // Selecting a tab that is already selected is reported to TabLayout listeners as a
                // reselection, so the check stops pager-driven changes from reaching
                // onTabReselected.
                if (tab?.isSelected != true) {
                    findViewById<MainTabBottomNavigationView>(ViewIds.bottom_navigation)
                        .getTabAt(position)
                        ?.select()
                }
                currentPosition = position
                setupToolbar(position = position)
                sendScreenView(position)
            }
        })

        val bottomNavigationView = findViewById<MainTabBottomNavigationView>(ViewIds.bottom_navigation)
        bottomNavigationView.addOnTabSelectedListener(object : TabSelectionListener.Adapter() {
            override fun onTabSelected(tab: TabLayout.Tab) {
                val tabPosition = tab.position
                // Notification and message tabs need a signed-in account
                if (tabPosition == 3 || tabPosition == 2) {
                    if (accountManager.isLoggedIn()) {
                        selectPage(tabPosition)
                    } else {
                        // The pager is not moved here; the page change waits for the login result
                        // handled under request 2500.
                        openLoginActivity(tabPosition)
                    }
                } else {
                    selectPage(tabPosition)
                }
            }

            override fun onTabReselected(tab: TabLayout.Tab) {
                // A tap on the tab already shown goes to the view model with its position.
                mainViewModel.onTabReselected(tab.position)
            }
        })

        findViewById<VectorCompatTextView>(ViewIds.tv_search_bar).setOnClickListener {
            onEventClick(
                ResourceUtils.getString(R.string.ga_action_click),
                ResourceUtils.getString(R.string.ga_label_tab_search)
            )
            val homePager = findViewById<NonSwipeableViewPager>(ViewIds.home_pager)
            // On the room tag page the bar opens TagsActivity for a result (request 999), which
            // onActivityResult hands back to that page's fragment.
            if (homePager.currentItem == 1) {
                startActivityForResult(Intent(this, TagsActivity::class.java), 999)
            } else {
                // Elsewhere a config switch decides between the new and the old search screen.
                if (ConfigVersionUtils.getSearchBox()) {
                    startActivity(Intent(this, NewSearchActivity::class.java))
                } else {
                    startActivity(Intent(this, SearchActivity::class.java))
                }
            }
        }

        observeViewModel()
    }

    private fun observeViewModel() {

        // Works with onBackPressed: the view model answers true to finish or false to show the
        // "tap again to exit" toast.
        mainViewModel.exitEvent.observe(this, Observer {
            if (it) {
                exitFromDoubleTab()
            } else {
                displayDoubleTabToExit()
            }
        })

        // Each special event from getSpecialEvent is put into the intent as a parcelable under the
        // SPECIAL_EVENT key and opens SpecialEventActivity; EventObserver is used for one-shot
        // delivery.
        mainViewModel.event.observe(this, EventObserver {
            val intent = createIntent(SpecialEventActivity::class.java) {
                putParcelable(
                    "com.jalnovan.android.intent.extra.SPECIAL_EVENT",
                    it
                )
            }
            this.startActivity(intent)
        })

        mainViewModel.apiDeprecationEvent.observe(this, EventObserver {
            showDeprecateApiDialog(it)
        })

        // Notification counts set both the launcher icon badge and the badge on tab 2.
        mainViewModel.notificationBadge.observe(this, EventObserver { count ->
            DebugLog.log("mainViewModel.notificationBadge.observe() called with: count = [$count]")
            ShortcutBadger.applyCount(this, count)
            findViewById<MainTabBottomNavigationView>(ViewIds.bottom_navigation)
                .setBadges(2, count)
        })

        // Message counts go through setTabBadgeNumber for tab 3, which leaves the launcher icon
        // badge alone.
        mainViewModel.messageBadges.observe(this, EventObserver { badges ->
            DebugLog.log("mainViewModel.messageBadges.observe() called with: badges = [$badges]")
            setTabBadgeNumber(
                3,
                badges
            )
        })

        // On sign-in the avatar is shown and badge loading starts; on sign-out every tab badge and
        // the launcher count are cleared and the default icon comes back.
        accountManager.getLoginState().observe(this, Observer {
            if (it) {
                findViewById<AvatarImageView>(ViewIds.avatar)
                    .setUrl(accountManager.getAvatarUrl())
                mainViewModel.loadNotificationBadges()
            } else {
                findViewById<MainTabBottomNavigationView>(ViewIds.bottom_navigation)
                    .removeAllBadges()
                ShortcutBadger.applyCount(this, 0)
                findViewById<AvatarImageView>(ViewIds.avatar)
                    .setImageResource(R.drawable.ic_toolbar_default_account)
            }
        })
        // An avatar URL change is shown only while signed in, so a late update after sign-out
        // cannot bring back the old picture.
        accountManager.getAvatarUrlState().observe(this, Observer {
            if (accountManager.isLoggedIn()) {
                findViewById<AvatarImageView>(ViewIds.avatar).setUrl(it)
            } else {
                findViewById<AvatarImageView>(ViewIds.avatar)
                    .setImageResource(R.drawable.ic_toolbar_default_account)
            }
        })
    }

    override fun initialize() {
        super.initialize()
        // The result arrives through mainViewModel.event, observed in observeViewModel.
        mainViewModel.getSpecialEvent()
    }

    override fun onDestroy() {
        RxBus.get().unregister(this)
        super.onDestroy()
    }

    fun sendScreenView(position: Int) {
        // The pair is (screen path, screen title); the remaining tracking arguments are passed as
        // null.
        val info = adapter.getAnalyticsInfo(position)
        analyticHelper.trackScreenView(this, info.first, info.second, null, null, null)
    }


    override fun onBackPressed() {
        // Only the last activity in the task goes through the double-tap exit check; otherwise
        // back behaves normally and returns to the previous screen.
        if (isTaskRoot) {
            mainViewModel.checkForReadyToExit()
        } else {
            super.onBackPressed()
        }
    }

    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        super.onActivityResult(requestCode, resultCode, data)
        // Request 2500 is the login screen opened by openLoginActivity.
        if (requestCode == 2500) {
            if (resultCode == Activity.RESULT_OK) {
                val position =
                    data?.getIntExtra("extra_tab_position", -1)
                // A missing intent or missing extra gives null or -1, and nothing moves; for
                // example, a returned extra of 3 opens the messages page.
                if (position != null && position > -1) {
                    setCurrentPage(position)
                    val viewPager = findViewById<NonSwipeableViewPager>(ViewIds.home_pager)
                    // Rebuilt for the pager's actual item so the menu, title and avatar reflect
                    // the new sign-in state.
                    setupToolbar(viewPager.currentItem)
                }
            } else {
                // A cancelled or failed login goes back to page 0, since tabs 2 and 3 can't be
                // shown without an account.
                setCurrentPage(0)
            }
        } else {
            try {
                val homePager = findViewById<NonSwipeableViewPager>(ViewIds.home_pager)
                // Requests 999 and 7999 are handed to the fragment on the current page; any error
                // while doing so is logged and swallowed, so the activity keeps running.
                if (requestCode == 999) {
                    (adapter.instantiateItem(homePager, homePager.currentItem) as Fragment)
                        .onActivityResult(requestCode, resultCode, data)
                } else if (requestCode == 7999) {
                    (adapter.instantiateItem(homePager, homePager.currentItem) as Fragment)
                        .onActivityResult(requestCode, resultCode, data)
                }
            } catch (ex: Exception) {
                Log.e("MainTabActivity", "Forwarding activity result failed", ex)
            }

        }
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Only intents flagged as deep links change the page; others are left alone.
        if (intent != null && intent.getBooleanExtra(
                "com.jalnovan.android.intent.extra.IS_DEEP_LINK", false
            )
        ) {
            val tabPosition = intent.getIntExtra("extra_tab_position", -1)
            if (tabPosition > -1) {
                setCurrentPage(tabPosition)
            }
            // The flag is removed from this intent after handling.
            intent.removeExtra("com.jalnovan.android.intent.extra.IS_DEEP_LINK")
        }
    }

    /**
     * Selects the tab as well as the page, so the bar matches even when the pager is already on
     * that item and onPageSelected doesn't fire.
     */
    private fun setCurrentPage(currentPosition: Int) {
        DebugLog.log("setCurrentPage() called with: currentPosition = [$currentPosition]")
        val viewPager = findViewById<NonSwipeableViewPager>(ViewIds.home_pager)
        viewPager.setCurrentItem(currentPosition)
        findViewById<MainTabBottomNavigationView>(ViewIds.bottom_navigation)
            .getTabAt(currentPosition)?.select()
    }

    override fun overridePendingTransitionEnter() {
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
    }

    override fun overridePendingTransitionExit() {
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
    }


    /**
     * Moves only the pager; the tab bar and toolbar catch up through onPageSelected.
     */
    fun selectPage(position: Int) {
        DebugLog.log("selectPage() called with: position = [$position]")
        val viewPager = findViewById<NonSwipeableViewPager>(ViewIds.home_pager)
        viewPager.setCurrentItem(position)
    }

    /**
     * The tab position rides along as extra_tab_position so the 2500 result handler can open that
     * tab after a successful login.
     */
    fun openLoginActivity(position: Int) {
        val intent = Intent(
            this,
            LoginActivity::class.java
        )
        val bundle = Bundle()
        bundle.putInt("extra_tab_position", position)
        intent.putExtras(bundle)

        startActivityForResult(
            intent,
            2500
        )
    }

    /**
     * Lets a page fragment hand its network and initial-load LiveData to the activity, which fills
     * the lateinit fields above.
     */
    fun storeFragmentNetworkStateAndFragmentInitialLoad(
        fragmentNetworkState: MutableLiveData<NetworkState>,
        fragmentInitialLoad: MutableLiveData<NetworkState>
    ) {
        this.fragmentNetworkState = fragmentNetworkState
        this.fragmentInitialLoad = fragmentInitialLoad
    }

    private fun displayDoubleTabToExit() {
        Toast.makeText(
            this,
            R.string.home_tab_please_tab_again_for_exit_app,
            Toast.LENGTH_SHORT
        ).show()
    }

    private fun exitFromDoubleTab() {
        finish()
    }


    /**
     * Page order is 0 home or first page, 1 room tags, 2 notifications, 3 messages, 4 menu; the
     * hard-coded positions elsewhere in the activity (login gate, badges, search hint, analytics)
     * all assume this order.
     */
    inner class MainTabAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm) {
        private val fragments = arrayOf<Fragment>(
            if (ConfigVersionUtils.getSprint7()) FirstPageFragment.newInstance() else HomeFragment.newInstance(),
            RoomTagFragment.newInstance(),
            NotificationFragment.newInstance(),
            MessageFragment.newInstance(),
            MenuFragment.newInstance()
        )

        override fun getItem(position: Int): Fragment {
            return fragments[position]
        }

        override fun getCount(): Int {
            return fragments.size
        }

        override fun getPageTitle(position: Int): CharSequence? {
            val fragment = fragments[position]
            // Fragments that aren't MainTabChildFragment get -1, which takes the empty-title
            // branch and shows the search bar in place of a title.
            val titleRes =
                (fragment as? MainTabChildFragment)?.mainToolbarTitleRes ?: -1

            return if (titleRes > 0) {
                getString(titleRes)
            } else {
                ""
            }
        }

        fun getMenuRes(position: Int): Int {
            val fragment = fragments[position]
            // Pages without their own menu resource get the default menu.
            return (fragment as? MainTabChildFragment)?.mainToolbarMenuRes
                ?: R.menu.menu_default
        }

        fun getScrollFlags(position: Int): Int {
            val fragment = fragments[position]
            // Zero means no scroll flags, so the toolbar stays fixed on such pages.
            return (fragment as? MainTabChildFragment)?.mainToolbarScrollFlags ?: 0
        }

        fun getAnalyticsInfo(position: Int): Pair<String, String> {
            // Position 0 and any unlisted position report the root path and the app's main title.
            return when (position) {
                1 -> Pair("/rooms", "Rooms - Jalnovan")
                2 -> Pair("/notifications", "Notifications - Jalnovan")
                3 -> Pair("/message", "หลังไมค์ - Jalnovan")
                4 -> Pair("/menu", "Menu - Jalnovan")
                else -> Pair("/", "Jalnovan - Learn, Share & Fun")
            }
        }
    }

    /**
     * Sets a tab's badge; only position 2 also updates the launcher icon count, using the
     * application context.
     */
    private fun setTabBadgeNumber(
        position: Int,
        badgeNum: Int
    ) {
        // Only the notification tab mirrors its count on the launcher icon
        if (position == 2) {
            ShortcutBadger.applyCount(applicationContext, badgeNum)
        }
        findViewById<MainTabBottomNavigationView>(ViewIds.bottom_navigation)
            .setBadges(position, badgeNum)
    }

    companion object

    /**
     * The dialog can't be cancelled, so the only way out is the update button, which always
     * finishes the activity afterwards.
     */
    private fun showDeprecateApiDialog(message: String?) {
        AlertDialog.Builder(this)
            .setTitle(R.string.common_notice)
            .setMessage(message)
            .setCancelable(false)
            .setPositiveButton(
                R.string.notice_deprecate_api_update
            ) { dialog, _ ->
                try {
                    // The store app URI comes first; if starting it throws, for example because no
                    // app handles market links, the store web page opens instead.
                    openGooglePlayApp()
                } catch (e: Exception) {
                    openGooglePlaySite()
                }

                dialog.dismiss()
                finish()
            }.create()
            .show()
    }

    private fun openGooglePlaySite() {
        val uriPlayStore =
            Uri.parse(
                "https://play.google.com/store/apps/details?id=" + "com.jalnovan.android.Jalnovan.com"
            )
        startActivity(Intent(Intent.ACTION_VIEW, uriPlayStore))
    }

    private fun openGooglePlayApp() {
        val uriPlayStore =
            Uri.parse(
                "market://details?id=" + "com.jalnovan.android.Jalnovan.com"
            )
        startActivity(Intent(Intent.ACTION_VIEW, uriPlayStore))
    }

    /**
     * RxBus delivers push-message counts here; like the notification result below, they update tab
     * 2 and the launcher badge.
     */
    @Subscribe
    fun onNotificationMessagingServiceEventListener(event: NotificationMessagingServiceEvent) {
        setTabBadgeNumber(
            2,
            event.count
        )
    }

    @Subscribe
    fun onNotificationDataResultEventListener(event: NotificationDataResultEvent) {
        setTabBadgeNumber(
            2,
            event.count
        )
    }

    /**
     * Message result counts update only the tab 3 badge.
     */
    @Subscribe
    fun onMessagesDataResultEventListener(event: MessagesDataResultEvent) {
        setTabBadgeNumber(
            3,
            event.count
        )
    }

    /**
     * Each click is reported under the main page category with the given action and label.
     */
    override fun onEventClick(action: String, label: String) {
        AnalyticSingleton.getInstance().setAnalyticEvent(
            ResourceUtils.getString(R.string.ga_pageview_main_page),
            action,
            label
        )
    }
}
