/*
 * Hosts a forum room screen: it reads a room key and referrer from the fragment arguments, loads
 * that room's topics through NewRoomForumViewModel2 into a paged list adapter, and switches
 * between full-screen state panels as the view model reports network states. When ads first arrive
 * it builds one child fragment per topic category. After a fixed delay it attaches the tab bar to
 * the pager, loads favorite topics, and uses their count to decide whether a favorite tab exists
 * before it builds the pager and its position-to-category index map. A nested scroll view holds
 * the header and the pager, and its scroll listener enables pull-to-refresh at the top and hands
 * scrolling to the child lists once the tab bar reaches the container top. Two LiveData size
 * holders re-size the pager after layout changes, and view-type, tag-filter and refresh actions
 * are forwarded to every child tab.
 */
package com.jalnovan.android.app.new_code.ui.room.forum

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.Toolbar
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.paging.PagedList
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewpager.widget.ViewPager

import com.google.android.material.button.MaterialButton
import com.google.android.material.tabs.TabLayout
import com.google.firebase.analytics.FirebaseAnalytics
import com.jalnovan.android.Jalnovan.com.R
import com.jalnovan.android.app.new_code.base.NewBaseFragment
import com.jalnovan.android.app.new_code.model.NetworkState
import com.jalnovan.android.app.new_code.repository.data.ads.get_frukt_ads.ResultAdsModel
import com.jalnovan.android.app.new_code.repository.data.custom_tag.get_customize_tags.ResultCustomizeTagsModel
import com.jalnovan.android.app.new_code.repository.data.favorite_topic.ResultFavoriteTopicModel
import com.jalnovan.android.app.new_code.singleton.AnalyticSingleton
import com.jalnovan.android.app.new_code.singleton.AnalyticSingletonInterface
import com.jalnovan.android.app.new_code.ui.NewTopicItemPagedListAdapter
import com.jalnovan.android.app.new_code.ui.listener.NoContentInterface
import com.jalnovan.android.app.new_code.ui.room.forum.custom_tag.CustomFilterTagActivity
import com.jalnovan.android.app.new_code.ui.room.forum.view_model.NewRoomForumViewModel2
import com.jalnovan.android.app.new_code.ui.search.NewSearchActivity
import com.jalnovan.android.app.new_code.ui.tab_menu.room.TabMenuFavoriteTopicFragment
import com.jalnovan.android.app.new_code.ui.tab_menu.room.TabMenuForumFragment
import com.jalnovan.android.app.new_code.ui.favorite_topic.FavoriteTopicViewModel
import com.jalnovan.android.app.new_code.utils.ConfigVersionUtils
import com.jalnovan.android.app.new_code.utils.DeviceUtils.ScreenWidthHeight
import com.jalnovan.android.app.new_code.utils.LogUtils
import com.jalnovan.android.app.ui.bottomsheet.BottomSheetFragment
import com.jalnovan.android.app.ui.bottomsheet.BottomSheetList
import com.jalnovan.android.app.ui.bottomsheet.SheetActionItem
import com.jalnovan.android.app.ui.forum.FirstPageItemListener
import com.jalnovan.android.app.ui.newtopic.NewTopicActivity
import com.jalnovan.android.app.ui.openNewTopicActivity
import com.jalnovan.android.app.ui.search.search.SearchActivity
import com.jalnovan.android.domain.setting.AppPreferences
import com.jalnovan.android.domain.account.AccountManager
import com.jalnovan.android.manager.analytic.AnalyticsHelper
import com.jalnovan.androidx.base.BaseActivity
import com.jalnovan.androidx.base.ScreenTrackable
import com.jalnovan.androidx.extensions.getSupportActionBar
import com.jalnovan.androidx.extensions.setVisible
import com.jalnovan.androidx.util.ResourceUtils

import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class RoomForumFragment2 @JvmOverloads constructor(
        override val layoutResId: Int = R.layout.fragment_room_forum2_j2
) : NewBaseFragment(layoutResId), View.OnClickListener, AnalyticSingletonInterface, NoContentInterface, BottomSheetFragment.OnSelectedOptionListener {


    private val accountManager: AccountManager by inject()

    private val analyticsHelper: AnalyticsHelper by inject()

    /**
     * Koin scopes this view model to the fragment. Its topics, networkState, roomTitle and
     * resultAdsModel LiveData are observed from setupView and the helpers it calls.
     */
    private val newRoomForumViewModel: NewRoomForumViewModel2 by viewModel()

    /**
     * Supplies the favorite-topic list whose size decides whether the favorite tab and chip are
     * shown.
     */
    private val favoriteTopicViewModel: FavoriteTopicViewModel by viewModel()

    private val prefs: AppPreferences by inject()

    /**
     * Room key from the arguments. restoreArguments rewrites one alias value to "all", and every
     * load falls back to "all" when this is null.
     */
    private var roomNameEn: String? = null

    /**
     * Set in restoreArguments, which must run before onResume or observeAds read it. Otherwise the
     * lateinit access throws.
     */
    private lateinit var referrer: String

    /**
     * Stays null until the view model's roomTitle LiveData delivers a non-null title. Until then,
     * currentTitle uses the base title.
     */
    private var roomNameTh: String? = null

    companion object {
        /**
         * Request code sent when opening the custom tag filter screen. onActivityResult matches it
         * before it reads the returned tag model.
         */
        private const val CUSTOM_FILTER_REQUEST_CODE = 1000

        /**
         * Writes the room name and referrer under the same two keys that restoreArguments reads
         * back, so the key strings must stay identical in both places.
         */
        fun newInstance(roomName: String, referrer: String): RoomForumFragment2 {
            val bundle = Bundle()
            val fragment = RoomForumFragment2()
            bundle.putString("com.jalnovan.android.intent.extra.room_name", roomName)
            bundle.putString("com.jalnovan.android.intent.extra.referrer", referrer)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Assigned in initAdapter during setupView. onConfigurationChanged, the view-type options and
     * the network-state observer all use it, so they depend on setupView having run first.
     */
    private lateinit var listAdapter: NewTopicItemPagedListAdapter

    /**
     * Null until the tag filter screen returns OK with data. Child tabs receive it when they are
     * created and again on every refreshTabFragment call.
     */
    private var resultCustomizeTagsModel: ResultCustomizeTagsModel? = null

    /**
     * Assigned only when the host is a RoomForumActivity. With any other host this lateinit stays
     * unset, and finish(), analytics or startActivityForResult calls through it would throw.
     */
    private lateinit var mActivity: RoomForumActivity

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if(context is RoomForumActivity) {
            mActivity = context
        }
    }

    /**
     * Falls back to the base title until the room title arrives. For example, a room title "X"
     * gives "X - Jalnovan".
     */
    override val currentTitle: String
        get() = "${ roomNameTh ?: super.currentTitle} - Jalnovan"

    /**
     * The room key "all" maps to "/forum"; any other key is appended to that path. For example,
     * the key "food" gives "/forum/food".
     */
    override val currentUrl: String
        get() = if (roomNameEn == "all") "/forum" else "/forum/$roomNameEn"

    /**
     * Reads back the two values written by newInstance. A missing referrer falls back to the
     * default page-view referrer string resource.
     */
    override fun restoreArguments(args: Bundle) {
        super.restoreArguments(args)
        roomNameEn = args.getString("com.jalnovan.android.intent.extra.room_name")
        referrer = args.getString("com.jalnovan.android.intent.extra.referrer") ?: ResourceUtils.getString(R.string.default_pageview_referrer)

        // Normalises an alias room key to "all", so that currentUrl and the screen-view path treat
        // both keys the same way.
        if(roomNameEn == "pantipall") {
            roomNameEn = "all"
        }
    }

    /**
     * Installs the layout's toolbar as the support action bar with an up arrow, and enables the
     * options menu that onCreateOptionsMenu inflates.
     */
    override fun setupToolbar() {
        setHasOptionsMenu(true)
        val toolbar = requireView().findViewById<Toolbar>(R.id.toolbar)
        (requireActivity() as? AppCompatActivity)?.apply {
            setSupportActionBar(toolbar)
            supportActionBar?.apply {
                setDisplayHomeAsUpEnabled(true)
            }
        }
        // Toolbar navigation logs a top-back click and then finishes the host activity, rather
        // than popping a back stack.
        requireView().findViewById<Toolbar>(R.id.toolbar).setNavigationOnClickListener{
            onEventClick(ResourceUtils.getString(R.string.ga_action_click),ResourceUtils.getString(R.string.ga_label_top_back))
            mActivity.finish()
        }
    }

    /**
     * Shows the placeholder frame and starts a new measurement of both header layouts. When both
     * sizes arrive, setViewPagerHeight re-sizes the pager and hides the placeholder again. The
     * list is then redrawn for the new configuration.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        requireView().findViewById<FrameLayout>(R.id.fmPlaceHolderForTabMenu).visibility = VISIBLE
        getLayoutNetworkStateHeightAndParentTabAndBlockLayout()
        listAdapter.notifyDataSetChanged()
    }

    /**
     * Forwards screen tracking to the injected analytics helper, passing this fragment as the
     * screen.
     */
    override fun screeTracking() {
        analyticsHelper.trackScreen(this)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_topic_list, menu)
    }

    /**
     * Add opens the new-topic screen. More opens a bottom sheet of view-type options built around
     * the stored forum view type, and its choice comes back through onSelectedOptionSelected.
     * Search opens one of two search screens, chosen by a remote configuration flag. Other items
     * go to the superclass.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.menu_action_add -> {
                startActivity(
                        createIntent(NewTopicActivity::class.java) { }
                )
                true
            }
            R.id.menu_action_more -> {
                onEventClick(ResourceUtils.getString(R.string.ga_action_click),ResourceUtils.getString(R.string.ga_label_more))
                // context!! throws if the fragment is detached when the menu item fires.
                val bottomSheetList = BottomSheetList(this.context!!)
                val menuItems = bottomSheetList.addMenuTopicForum(prefs.getForumViewType())
                BottomSheetFragment.newInstance(menuItems, null, true)
                        .show(childFragmentManager, "fragment_topic_forum_option")

                true
            }
            R.id.menu_action_search -> {
                onEventClick(ResourceUtils.getString(R.string.ga_action_click),ResourceUtils.getString(R.string.ga_label_search))
                // A configuration flag picks the newer search screen when true and the older one
                // otherwise. Both are launched through ScreenTrackable so that this screen is
                // recorded as the source.
                if (ConfigVersionUtils.getSearchBox()) {
                    startActivity(ScreenTrackable.createIntent(this, NewSearchActivity::class.java))
                } else {
                    startActivity(ScreenTrackable.createIntent(this, SearchActivity::class.java))
                }
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * Options 100 to 103 all follow the same steps: send a Firebase view-change event, store the
     * id as the forum view type, apply it to the list adapter, refresh the room list, and push it
     * to every child tab. Only 101 to 103 also log a bottom-sheet click event. The new-topic
     * option only logs its event and opens the new-topic screen.
     */
    override fun onSelectedOptionSelected(item: SheetActionItem, fragmentTag: String?) {
        when (item.id) {
            100 -> {
                val params = Bundle()
                params.putString(ResourceUtils.getString(R.string.forum_view_type), ResourceUtils.getString(R.string.tag_view_type_default))
                sendChangeViewEvent(params)
                val viewType = 100
                // The preference is saved before the refreshes, so later calls to
                // prefs.getForumViewType() from the refresher or from onActivityResult return this
                // same value.
                prefs.setForumViewType(viewType)
                listAdapter.setTypeTopicViewList(viewType)
                newRoomForumViewModel.refresh()
                refreshTabFragment(viewType)
            }
            101 -> {
                onEventClick(ResourceUtils.getString(R.string.ga_action_bottom_sheet_click),ResourceUtils.getString(R.string.ga_label_forum_view_type_card))
                val params = Bundle()
                params.putString(ResourceUtils.getString(R.string.forum_view_type), ResourceUtils.getString(R.string.tag_view_type_card))
                sendChangeViewEvent(params)
                val viewType = 101
                prefs.setForumViewType(viewType)
                listAdapter.setTypeTopicViewList(viewType)
                newRoomForumViewModel.refresh()
                refreshTabFragment(viewType)
            }
            102 -> {
                onEventClick(ResourceUtils.getString(R.string.ga_action_bottom_sheet_click),ResourceUtils.getString(R.string.ga_label_forum_view_type_compact))
                val params = Bundle()
                params.putString(ResourceUtils.getString(R.string.forum_view_type), ResourceUtils.getString(R.string.tag_view_type_compact))
                sendChangeViewEvent(params)
                val viewType = 102
                prefs.setForumViewType(viewType)
                listAdapter.setTypeTopicViewList(viewType)
                newRoomForumViewModel.refresh()
                refreshTabFragment(viewType)
            }
            103 -> {
                onEventClick(ResourceUtils.getString(R.string.ga_action_bottom_sheet_click),ResourceUtils.getString(R.string.ga_label_forum_view_type_headline))
                val params = Bundle()
                params.putString(ResourceUtils.getString(R.string.forum_view_type), ResourceUtils.getString(R.string.tag_view_type_headline))
                sendChangeViewEvent(params)
                val viewType = 103
                prefs.setForumViewType(viewType)
                listAdapter.setTypeTopicViewList(viewType)
                newRoomForumViewModel.refresh()
                refreshTabFragment(viewType)
            }
            // Bottom-sheet entry for creating a topic. Unlike the numbered view-type options, it
            // is matched by a resource id.
            R.id.action_menu_new_topic -> {
                onEventClick(ResourceUtils.getString(R.string.ga_action_bottom_sheet_click),ResourceUtils.getString(R.string.ga_label_create_new_topic))
                startActivity(
                        createIntent(NewTopicActivity::class.java) { }
                )
            }
        }
    }

    /**
     * Logs a Firebase event named CHANGE_FORUM_VIEW whose bundle holds the chosen view-type tag
     * under the forum view-type key.
     */
    private fun sendChangeViewEvent(bundle: Bundle) {
        FirebaseAnalytics.getInstance(requireActivity()).logEvent("CHANGE_FORUM_VIEW", bundle)
    }

    /**
     * Resets the header text to the "latest" title, then asks the view model to load the room, or
     * "all" when no room key was given. The retry buttons pass true.
     */
    private fun initData(isRetry: Boolean) {
        requireView().findViewById<AppCompatTextView>(R.id.title).text = ResourceUtils.getString(R.string.room_forum_header_latest)
        newRoomForumViewModel.loadData(roomNameEn ?: "all", isRetry)
    }

    /**
     * The order of these calls matters. observeLayoutSizes must be registered before any
     * measurement posts sizes. initAdapter registers the topic and network-state observers before
     * initData starts a load. observeAds comes last because it builds the child tabs that later
     * calls address.
     */
    override fun setupView() {
        super.setupView()
        observeLayoutSizes()
        initAdapter()
        initButton()
        initRefresher()
        initData(false)
        observeAds()

        // Shared with the scroll listener below, which updates it on every scroll change.
        var scrollY = 0
        val typedValue = TypedValue()
        // Resolves the theme's action bar height in pixels when the attribute exists; otherwise
        // the field keeps 0.
        if (requireActivity().theme.resolveAttribute(android.R.attr.actionBarSize, typedValue, true)) {
            actionBarHeight = TypedValue.complexToDimensionPixelSize(typedValue.data, resources.displayMetrics)
        }
        // Takes the first measurement of both header layouts, which sets the initial pager height
        // through setViewPagerHeight.
        getLayoutNetworkStateHeightAndParentTabAndBlockLayout()
        // Screen position of the container, reused by the scroll listener on each scroll change.
        val viewLocation = IntArray(2)

        // Pull-to-refresh only at the top; child lists scroll once the tab bar is pinned to the container top
        requireView().findViewById<NestedScrollView>(R.id.nestedScrollView).viewTreeObserver.addOnScrollChangedListener {

            // Reading scrollY through requireView throws once the view is gone. The exception is
            // swallowed, and the previous scrollY is kept.
            try{
                scrollY = requireView().findViewById<NestedScrollView>(R.id.nestedScrollView).scrollY
            }catch (ex: Exception){
            }

            // Both arrays receive on-screen x,y positions. Index 1 (the y value) is compared below
            // to detect when the tab/parent layout has scrolled up to the container's top edge.
            val subViewLocation = IntArray(2)
            requireView().findViewById<FrameLayout>(R.id.fmParentLayout).getLocationOnScreen(subViewLocation)
            requireView().findViewById<RelativeLayout>(R.id.layout_container).getLocationOnScreen(viewLocation)

            // Pull-to-refresh is allowed only when the outer scroll is at 0 and canRefresh is
            // true. canRefresh turns true only after the delayed tab setup has run.
            if (scrollY == 0) {
                if(canRefresh) {
                    requireView().findViewById<SwipeRefreshLayout>(R.id.room_topics_layout_refresher).isEnabled = true
                }else{
                    requireView().findViewById<SwipeRefreshLayout>(R.id.room_topics_layout_refresher).isEnabled = false
                }
            } else {
                requireView().findViewById<SwipeRefreshLayout>(R.id.room_topics_layout_refresher).isEnabled = false
            }
            // Pinned case: when the two y values match, the child lists are allowed to scroll.
            // canChildScroll ensures this happens once per pinning, and publicScrollY keeps the
            // outer offset at that moment.
            if (subViewLocation[1] == viewLocation[1]) {
                if (canChildScroll == false) {
                    try {
                        publicScrollY = scrollY
                        tabTypeLatest?.canRecyclerScroll(true)
                        // The favorite child is addressed only while the favorite tab is shown.
                        if(statusTabMenuFavorite) {
                            tabTypeFavorite?.canRecyclerScroll(true)
                        }
                        tabTypeAA?.canRecyclerScroll(true)
                        tabTypeConversation?.canRecyclerScroll(true)
                        tabTypeReview?.canRecyclerScroll(true)
                        tabTypePoll?.canRecyclerScroll(true)
                        tabTypeNews?.canRecyclerScroll(true)
                        tabTypeBuySell?.canRecyclerScroll(true)
                        canChildScroll = true
                    } catch (e: Exception) {
                    }
                }
            } else {
                // Unpinned case: the child lists stop scrolling. If a pinned offset was saved, the
                // outer scroll view is moved back to it, and canChildScroll is cleared so the next
                // pinning can hand scrolling over again.
                if (canChildScroll == true) {
                    try {
                        tabTypeLatest?.canRecyclerScroll(false)
                        if(statusTabMenuFavorite) {
                            tabTypeFavorite?.canRecyclerScroll(false)
                        }
                        tabTypeAA?.canRecyclerScroll(false)
                        tabTypeConversation?.canRecyclerScroll(false)
                        tabTypeReview?.canRecyclerScroll(false)
                        tabTypePoll?.canRecyclerScroll(false)
                        tabTypeNews?.canRecyclerScroll(false)
                        tabTypeBuySell?.canRecyclerScroll(false)
                        if(publicScrollY != 0) {
                            requireView().findViewById<NestedScrollView>(R.id.nestedScrollView).scrollTo(0, publicScrollY)
                        }
                        canChildScroll = false
                    } catch (e: Exception) {
                    }
                }
            }
        }

        // A non-null room title updates both the action bar title and roomNameTh, which
        // currentTitle uses.
        newRoomForumViewModel.roomTitle.observe(this, Observer<String> { roomTitle ->
            if (roomTitle != null) {
                roomNameTh = roomTitle
                getSupportActionBar { title = roomTitle }
            }
        })

        // The custom tag button is shown only to logged-in users, and it is the only way to reach
        // the tag filter screen from here.
        if(accountManager.isLogin()) {
            requireView().findViewById<LinearLayout>(R.id.lnCustomTab).visibility = VISIBLE
        }else{
            requireView().findViewById<LinearLayout>(R.id.lnCustomTab).visibility = GONE
        }

        // Every chip and toggle below shares the same listener (this fragment). onClick tells them
        // apart by comparing the clicked view with each looked-up view.
        requireView().findViewById<FrameLayout>(R.id.fmDown).setOnClickListener(onClickListener)
        requireView().findViewById<FrameLayout>(R.id.fmUp).setOnClickListener(onClickListener)
        requireView().findViewById<LinearLayout>(R.id.lnCustomTab).setOnClickListener(onClickListener)
        requireView().findViewById<AppCompatTextView>(R.id.tabLatest).setOnClickListener(onClickListener)
        requireView().findViewById<FrameLayout>(R.id.tabFavorite).setOnClickListener(onClickListener)
        requireView().findViewById<AppCompatTextView>(R.id.tabAA).setOnClickListener(onClickListener)
        requireView().findViewById<AppCompatTextView>(R.id.tabConversation).setOnClickListener(onClickListener)
        requireView().findViewById<AppCompatTextView>(R.id.tabReview).setOnClickListener(onClickListener)
        requireView().findViewById<AppCompatTextView>(R.id.tabPoll).setOnClickListener(onClickListener)
        requireView().findViewById<AppCompatTextView>(R.id.tabNews).setOnClickListener(onClickListener)
        requireView().findViewById<AppCompatTextView>(R.id.tabBuySell).setOnClickListener(onClickListener)
    }

    /**
     * Last selected pager position. onPageSelected compares it with the new position to label a
     * swipe as left or right.
     */
    private var lastPosition = 0
    private var type = 0
    /**
     * Set by a chip click just before the pager moves, so that the next onPageSelected skips the
     * tab-click event it would otherwise log, then clears the flag.
     */
    private var isFlexClick = false
    private var actionBarHeight = 0
    /**
     * Outer scroll offset saved when the tab bar pins. It is restored when the bar unpins.
     */
    private var publicScrollY: Int = 0
    /**
     * Remembers whether the child lists currently own scrolling, so the enable or disable calls
     * run only on a change.
     */
    private var canChildScroll: Boolean = false
    /**
     * Starts true and is replaced by the favorite-count check in loadFavoriteTopics before
     * initViewPager runs. The tab titles, the index map, the favorite chip and every call to the
     * favorite child all depend on it.
     */
    private var statusTabMenuFavorite: Boolean = true

    /**
     * Self-references typed as the listener interfaces, handed to the list adapter, the item
     * listener and the view click setup.
     */
    private val analyticSingletonInterface: AnalyticSingletonInterface = this
    private val noContentInterface: NoContentInterface = this
    private val onClickListener: View.OnClickListener = this

    /**
     * Holds the delayed tab-setup task so that onDestroyView can cancel it if it has not run yet.
     */
    private var runnable: Runnable? = null
    private val handler = Handler()
    /**
     * Stays false until the delayed tab setup runs. It blocks pull-to-refresh before the child
     * tabs are attached.
     */
    private var canRefresh: Boolean = false

    /**
     * The screen view is logged once per fragment instance, on the first resume. The path joins
     * the referrer, a fixed segment and the room key; for example, referrer "home" and room "food"
     * give "home/room_forum/food".
     */
    override fun onResume() {
        super.onResume()
        if (initialLoad) {
            AnalyticSingleton.getInstance().setAnalyticScreenView(mActivity, "$referrer/room_forum/$roomNameEn", javaClass.simpleName)
            initialLoad = false
        }
    }

    /**
     * Cancels the pending tab setup, whose body calls requireView and would throw if it ran after
     * the view was destroyed.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        runnable?.let {
            handler.removeCallbacks(it)
        }
    }

    /**
     * Both size observers call this method, and it does nothing until both stored sizes are set.
     * If either measured size differs from the last applied one and both heights are non-zero, the
     * pager height becomes the network-state layout height minus the tab/block layout height; for
     * example, 1600 - 200 = 1400 px, at the network-state layout's width. If neither differs, or a
     * height is zero, another measurement pass is started instead.
     */
    private fun setViewPagerHeight() {
        if(storeLayoutNetworkStateWidthHeight.value != null && storeParentTabAndBlockLayoutWidthHeight.value != null) {
            /**
            * check layoutNetworkState's height and parentTabAndBlockLayout's height
            */
            if ((layoutNetworkStateWidthHeight.width != storeLayoutNetworkStateWidthHeight.value!!.width ||
                            layoutNetworkStateWidthHeight.height != storeLayoutNetworkStateWidthHeight.value!!.height) ||
                    (parentTabAndBlockLayoutWidthHeight.width != storeParentTabAndBlockLayoutWidthHeight.value!!.width ||
                            parentTabAndBlockLayoutWidthHeight.height != storeParentTabAndBlockLayoutWidthHeight.value!!.height)) {
                // A height of 0 means the view has not been laid out yet, so applying it would
                // collapse the pager.
                if (currentLayoutNetworkStateWidthHeight.height != 0 && currentParentTabAndBlockLayoutWidthHeight.height != 0) {
                    /**
                     * if changed = re-assign params for viewPager
                     */

                    val params = LinearLayout.LayoutParams(storeLayoutNetworkStateWidthHeight.value!!.width,
                            storeLayoutNetworkStateWidthHeight.value!!.height - storeParentTabAndBlockLayoutWidthHeight.value!!.height)
                    // The same params object is set on the pager and passed to its LinearLayout
                    // parent, so the parent lays the pager out again at the new size.
                    requireView().findViewById<ViewPager>(R.id.viewpager).layoutParams = params
                    requireView().findViewById<LinearLayout>(R.id.lnUnderScrollView).updateViewLayout(requireView().findViewById<ViewPager>(R.id.viewpager), params)
                    // Records the sizes just applied, so the next comparison detects only real
                    // changes.
                    layoutNetworkStateWidthHeight = storeLayoutNetworkStateWidthHeight.value!!
                    parentTabAndBlockLayoutWidthHeight = storeParentTabAndBlockLayoutWidthHeight.value!!

                    // Each existing child is told to refresh after its page size changes. The
                    // favorite child is included only while its tab is shown.
                    tabTypeLatest?.notifyDataChildSetChanged()
                    if(statusTabMenuFavorite) {
                        tabTypeFavorite?.notifyDataChildSetChanged()
                    }
                    tabTypeAA?.notifyDataChildSetChanged()
                    tabTypeConversation?.notifyDataChildSetChanged()
                    tabTypeReview?.notifyDataChildSetChanged()
                    tabTypePoll?.notifyDataChildSetChanged()
                    tabTypeNews?.notifyDataChildSetChanged()
                    tabTypeBuySell?.notifyDataChildSetChanged()
                }else{
                    getLayoutNetworkStateHeightAndParentTabAndBlockLayout()
                }
            } else {
                getLayoutNetworkStateHeightAndParentTabAndBlockLayout()
            }
            /**
            * Reset the stored sizes
            */
            storeLayoutNetworkStateWidthHeight.value = null
            // Setting these to null notifies the observers again right away, and this method then
            // returns at its null check. The next pair of measurements starts from a clean state.
            storeParentTabAndBlockLayoutWidthHeight.value = null

            // The placeholder shown during configuration changes is hidden only after a complete
            // pair of sizes has been handled.
            requireView().findViewById<FrameLayout>(R.id.fmPlaceHolderForTabMenu).visibility = GONE
        }
    }

    /**
    * Track data for change after layout was changed
    */
    private val storeParentTabAndBlockLayoutWidthHeight: MutableLiveData<ScreenWidthHeight?> = MutableLiveData()
    /**
     * Latest measurement from the global-layout listener; null means it has already been handled.
     * One holder exists for each measured layout.
     */
    private val storeLayoutNetworkStateWidthHeight: MutableLiveData<ScreenWidthHeight?> = MutableLiveData()

    /**
     * The current* fields hold the raw size from the latest measurement. setViewPagerHeight checks
     * their heights for zero.
     */
    private var currentLayoutNetworkStateWidthHeight: ScreenWidthHeight = ScreenWidthHeight()
    /**
     * The non-current fields hold the sizes last applied to the pager. setViewPagerHeight compares
     * new measurements against them.
     */
    private var parentTabAndBlockLayoutWidthHeight: ScreenWidthHeight = ScreenWidthHeight()

    private var currentParentTabAndBlockLayoutWidthHeight: ScreenWidthHeight = ScreenWidthHeight()
    private var layoutNetworkStateWidthHeight: ScreenWidthHeight = ScreenWidthHeight()

    /**
     * Keeps the onResume screen view to the first resume only.
     */
    private var initialLoad = true

    /**
     * Both holders feed the same handler, so the pager is re-sized only once both measurements of
     * a pass have arrived.
     */
    private fun observeLayoutSizes() {
        storeLayoutNetworkStateWidthHeight.observe(this, object : Observer<ScreenWidthHeight?> {
            override fun onChanged(size: ScreenWidthHeight?) {
                setViewPagerHeight()
            }
        })
        storeParentTabAndBlockLayoutWidthHeight.observe(this, object : Observer<ScreenWidthHeight?> {
            override fun onChanged(size: ScreenWidthHeight?) {
                setViewPagerHeight()
            }
        })
    }

    /**
     * Category codes passed to TabMenuForumFragment.newInstance and stored in type on chip clicks.
     * TYPE_FAVORITE is used only for the chip click, because the favorite child takes no category
     * code.
     */
    private val TYPE_LATEST = 0
    private val TYPE_FAVORITE = 999
    private val TYPE_AA = 3
    private val TYPE_CONVERSATION = 1
    private val TYPE_REVIEW = 4
    private val TYPE_POLL = 2
    private val TYPE_NEWS = 5
    private val TYPE_BUY_SELL = 6

    /**
     * Pager positions for each category, assigned in initViewPager. Until then they are -1, which
     * matches no real position, so getItem and getTabName fall through to their else branches.
     */
    private var tabIndexLatest: Int = -1
    private var tabIndexFavorite: Int = -1
    private var tabIndexAA: Int = -1
    private var tabIndexConversation: Int = -1
    private var tabIndexReview: Int = -1
    private var tabIndexPoll: Int = -1
    private var tabIndexNews: Int = -1
    private var tabIndexBuySell: Int = -1

    /**
     * Child tab fragments, null until the first ads emission creates them. The ?. calls elsewhere
     * skip them before that point.
     */
    private var tabTypeLatest: TabMenuForumFragment? = null
    private var tabTypeFavorite: TabMenuFavoriteTopicFragment? = null
    private var tabTypeAA: TabMenuForumFragment? = null
    private var tabTypeConversation: TabMenuForumFragment? = null
    private var tabTypeReview: TabMenuForumFragment? = null
    private var tabTypePoll: TabMenuForumFragment? = null
    private var tabTypeNews: TabMenuForumFragment? = null
    private var tabTypeBuySell: TabMenuForumFragment? = null

    /**
     * Ensures the child fragments and the delayed tab setup are created only on the first ads
     * emission; later emissions are ignored.
     */
    private var isInitPageViewFirst: Boolean = true

    /**
     * Inner class, so it reads the fragment's favorite flag, tab indices and child fragments. The
     * title list is fixed when the adapter is constructed, so the adapter must be created after
     * statusTabMenuFavorite has been decided; initViewPager does this. The pager therefore has 8
     * pages with the favorite tab and 7 without.
     */
    inner class TabForumAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm) {

        private val titles = if(statusTabMenuFavorite) {
            arrayOf(
                R.string.txt_forum_tab_latest,
                R.string.txt_forum_tab_favorite,
                R.string.txt_forum_tab_aa,
                R.string.txt_forum_tab_conversation,
                R.string.txt_forum_tab_review,
                R.string.txt_forum_tab_poll,
                R.string.txt_forum_tab_news,
                R.string.txt_forum_tab_buy_sell
            )
        }else{
            arrayOf(
                R.string.txt_forum_tab_latest,
                R.string.txt_forum_tab_aa,
                R.string.txt_forum_tab_conversation,
                R.string.txt_forum_tab_review,
                R.string.txt_forum_tab_poll,
                R.string.txt_forum_tab_news,
                R.string.txt_forum_tab_buy_sell
            )
        }


        override fun getPageTitle(position: Int): String {
            return getString(titles[position])
        }

        /**
         * Inflates the custom tab layout with the page title. The badge is visible only on the
         * favorite tab position, and only while that tab is shown.
         */
        fun getTabView(position: Int): View {
            val view = LayoutInflater.from(context).inflate(R.layout.custom_tab_menu, null)
            val tabTitle = view.findViewById<View>(R.id.customTabTitle) as TextView
            val fmBadge = view.findViewById<View>(R.id.customTabBadge) as FrameLayout
            tabTitle.text = getPageTitle(position)
            if(position == tabIndexFavorite && statusTabMenuFavorite) {
                fmBadge.visibility = VISIBLE
            }else{
                fmBadge.visibility = GONE
            }
            return view
        }

        /**
         * Maps a pager position to one of the prebuilt children through the index fields, so the
         * children must already exist or the !! throws. Any position that matches no index returns
         * the latest-topics child.
         */
        override fun getItem(position: Int): Fragment {
            return when (position) {
                tabIndexLatest -> tabTypeLatest!!
                tabIndexFavorite -> tabTypeFavorite!!
                tabIndexAA -> tabTypeAA!!
                tabIndexConversation -> tabTypeConversation!!
                tabIndexReview -> tabTypeReview!!
                tabIndexPoll -> tabTypePoll!!
                tabIndexNews -> tabTypeNews!!
                tabIndexBuySell -> tabTypeBuySell!!
                else -> tabTypeLatest!!
            }
        }

        override fun getCount(): Int {
            return titles.size
        }
    }

    /**
     * The adapter needs the host as BaseActivity, along with the empty-room text and this fragment
     * for analytics. It starts in the stored view type, and its retry footer calls the view
     * model's retry rather than a full reload.
     */
    private fun initAdapter() {
        listAdapter = NewTopicItemPagedListAdapter(mActivity as BaseActivity,
                ResourceUtils.getString(R.string.txt_empty_room_description),
                analyticSingletonInterface)
        listAdapter.setTypeTopicViewList(prefs.getForumViewType())
        // The fragment implements ScreenTrackable through its base class, which lets item clicks
        // report this screen.
        val analyticTrackable = this as ScreenTrackable
        listAdapter.setOnForumItemClickListener(
                FirstPageItemListener(analyticTrackable, analyticSingletonInterface, null, noContentInterface))
        listAdapter.setRetryListener {
            newRoomForumViewModel.retry()
        }


        requireView().findViewById<RecyclerView>(R.id.room_topics_rv_items).adapter = listAdapter

        // Each new paged list from the view model replaces the adapter's list.
        newRoomForumViewModel.topics.observe(this, Observer<PagedList<Any>> { t ->
            listAdapter.submitList(t)
        })

        // Every state first stops the refresh spinner. Statuses -11, -6, -5 and -4 each show one
        // full-screen panel, hide the list and disable refresh; -11, -5 and -4 also log a screen
        // view with a matching label. Status -9 only re-enables refresh and -8 only disables it,
        // leaving the panels as they are. Every other status shows the list and passes the state
        // to the adapter.
        newRoomForumViewModel.networkState.observe(this, Observer<NetworkState> { networkState ->
            if (networkState != null) {
                requireView().findViewById<SwipeRefreshLayout>(R.id.room_topics_layout_refresher).isRefreshing = false
                when (networkState.status) {
                    -11 -> {
                        requireView().findViewById<LinearLayout>(R.id.include_layout_no_internet_container).setVisible(false)
                        requireView().findViewById<LinearLayout>(R.id.include_layout_something_wrong_container).setVisible(false)
                        requireView().findViewById<FrameLayout>(R.id.include_layout_full_loading_container).setVisible(false)
                        requireView().findViewById<LinearLayout>(R.id.include_layout_empty_container).setVisible(false)
                        requireView().findViewById<NestedScrollView>(R.id.nestedScrollView).setVisible(false)
                        requireView().findViewById<LinearLayout>(R.id.include_layout_wrong_content_container).setVisible(true)
                        requireView().findViewById<SwipeRefreshLayout>(R.id.room_topics_layout_refresher).isRefreshing = false
                        requireView().findViewById<SwipeRefreshLayout>(R.id.room_topics_layout_refresher).isEnabled = false
                        AnalyticSingleton.getInstance().setAnalyticScreenView(mActivity, ResourceUtils.getString(R.string.ga_no_data), javaClass.simpleName)
                    }
                    -9 -> {
                        requireView().findViewById<SwipeRefreshLayout>(R.id.room_topics_layout_refresher).isRefreshing = false
                        requireView().findViewById<SwipeRefreshLayout>(R.id.room_topics_layout_refresher).isEnabled = true
                    }
                    -8 -> {
                        requireView().findViewById<SwipeRefreshLayout>(R.id.room_topics_layout_refresher).isRefreshing = false
                        requireView().findViewById<SwipeRefreshLayout>(R.id.room_topics_layout_refresher).isEnabled = false
                    }
                    -6 -> {
                        requireView().findViewById<LinearLayout>(R.id.include_layout_no_internet_container).setVisible(false)
                        requireView().findViewById<LinearLayout>(R.id.include_layout_something_wrong_container).setVisible(false)
                        requireView().findViewById<FrameLayout>(R.id.include_layout_full_loading_container).setVisible(true)
                        requireView().findViewById<LinearLayout>(R.id.include_layout_empty_container).setVisible(false)
                        requireView().findViewById<NestedScrollView>(R.id.nestedScrollView).setVisible(false)
                        requireView().findViewById<LinearLayout>(R.id.include_layout_wrong_content_container).setVisible(false)
                        requireView().findViewById<SwipeRefreshLayout>(R.id.room_topics_layout_refresher).isRefreshing = false
                        requireView().findViewById<SwipeRefreshLayout>(R.id.room_topics_layout_refresher).isEnabled = false
                    }
                    -5 -> {
                        requireView().findViewById<LinearLayout>(R.id.include_layout_no_internet_container).setVisible(false)
                        requireView().findViewById<LinearLayout>(R.id.include_layout_something_wrong_container).setVisible(true)
                        requireView().findViewById<FrameLayout>(R.id.include_layout_full_loading_container).setVisible(false)
                        requireView().findViewById<LinearLayout>(R.id.include_layout_empty_container).setVisible(false)
                        requireView().findViewById<NestedScrollView>(R.id.nestedScrollView).setVisible(false)
                        requireView().findViewById<LinearLayout>(R.id.include_layout_wrong_content_container).setVisible(false)
                        requireView().findViewById<SwipeRefreshLayout>(R.id.room_topics_layout_refresher).isRefreshing = false
                        requireView().findViewById<SwipeRefreshLayout>(R.id.room_topics_layout_refresher).isEnabled = false
                        AnalyticSingleton.getInstance().setAnalyticScreenView(mActivity, ResourceUtils.getString(R.string.ga_something_wrong), javaClass.simpleName)
                    }
                    -4 -> {
                        requireView().findViewById<LinearLayout>(R.id.include_layout_no_internet_container).setVisible(true)
                        requireView().findViewById<LinearLayout>(R.id.include_layout_something_wrong_container).setVisible(false)
                        requireView().findViewById<FrameLayout>(R.id.include_layout_full_loading_container).setVisible(false)
                        requireView().findViewById<LinearLayout>(R.id.include_layout_empty_container).setVisible(false)
                        requireView().findViewById<NestedScrollView>(R.id.nestedScrollView).setVisible(false)
                        requireView().findViewById<LinearLayout>(R.id.include_layout_wrong_content_container).setVisible(false)
                        requireView().findViewById<SwipeRefreshLayout>(R.id.room_topics_layout_refresher).isRefreshing = false
                        requireView().findViewById<SwipeRefreshLayout>(R.id.room_topics_layout_refresher).isEnabled = false
                        AnalyticSingleton.getInstance().setAnalyticScreenView(mActivity, ResourceUtils.getString(R.string.ga_no_internet), javaClass.simpleName)
                    }
                    else -> {
                        // Load-more failures keep the list visible and hand the error to the adapter footer
                        var gaLabel: String? = null
                        when {
                            // throwable!! is reached only after the status check succeeds, so a
                            // -10 or -3 state must carry a throwable or this line throws.
                            networkState.status == -10 && networkState.throwable!!.message == ResourceUtils.getString(R.string.txt_loadmore_try_again) -> {
                                gaLabel = ResourceUtils.getString(R.string.ga_no_internet)
                                LogUtils.showToast(ResourceUtils.getString(R.string.txt_toast_no_internet))
                            }
                            networkState.status == -3 && networkState.throwable!!.message == ResourceUtils.getString(R.string.txt_loadmore_try_again) -> {
                                gaLabel = ResourceUtils.getString(R.string.ga_something_wrong)
                                LogUtils.showToast(ResourceUtils.getString(R.string.txt_toast_something_wrong))
                            }
                            networkState.status == -10 && networkState.throwable!!.message == ResourceUtils.getString(R.string.txt_first_loadmore_fail) -> {
                                gaLabel = ResourceUtils.getString(R.string.ga_no_internet)
                            }
                            networkState.status == -3 && networkState.throwable!!.message == ResourceUtils.getString(R.string.txt_first_loadmore_fail) -> {
                                gaLabel = ResourceUtils.getString(R.string.ga_something_wrong)
                            }
                        }
                        requireView().findViewById<LinearLayout>(R.id.include_layout_no_internet_container).setVisible(false)
                        requireView().findViewById<LinearLayout>(R.id.include_layout_something_wrong_container).setVisible(false)
                        requireView().findViewById<FrameLayout>(R.id.include_layout_full_loading_container).setVisible(false)
                        requireView().findViewById<LinearLayout>(R.id.include_layout_empty_container).setVisible(false)
                        requireView().findViewById<NestedScrollView>(R.id.nestedScrollView).setVisible(true)
                        requireView().findViewById<LinearLayout>(R.id.include_layout_wrong_content_container).setVisible(false)
                        // A state with no label is passed on as it is. A labelled state also
                        // carries the room forum page name and the label, so the adapter can
                        // report them.
                        if (gaLabel == null) {
                            listAdapter.setNetworkState(NetworkState(networkState.status, networkState.throwable))
                        } else {
                            listAdapter.setNetworkState(NetworkState(networkState.status, networkState.throwable,
                                    ResourceUtils.getString(R.string.ga_pageview_room_forum), gaLabel))
                        }
                        requireView().findViewById<SwipeRefreshLayout>(R.id.room_topics_layout_refresher).isRefreshing = false
                        requireView().findViewById<SwipeRefreshLayout>(R.id.room_topics_layout_refresher).isEnabled = true
                    }
                }
            }
        })
    }

    /**
     * The no-internet and something-wrong retry buttons log their click and reload with isRetry
     * set. The wrong-content button instead closes the screen.
     */
    private fun initButton(){

        requireView().findViewById<MaterialButton>(R.id.btnRetryNointernet).setOnClickListener(object : View.OnClickListener{
            override fun onClick(view: View?) {
                onEventClick(ResourceUtils.getString(R.string.ga_action_click), ResourceUtils.getString(R.string.ga_label_retry_no_internet))
                initData(true)
            }
        })

        requireView().findViewById<MaterialButton>(R.id.btnRetrySomethingWrong).setOnClickListener(object : View.OnClickListener{
            override fun onClick(view: View?) {
                onEventClick(ResourceUtils.getString(R.string.ga_action_click), ResourceUtils.getString(R.string.ga_label_retry_something_wrong))
                initData(true)
            }
        })

        requireView().findViewById<MaterialButton>(R.id.btnRetryWrongContent).setOnClickListener(object : View.OnClickListener{
            override fun onClick(view: View?) {
                onEventClick(ResourceUtils.getString(R.string.ga_action_click), ResourceUtils.getString(R.string.ga_label_no_data))
                mActivity.finish()
            }
        })
    }

    /**
     * A pull refresh reloads the room list and re-sends the current tag model and stored view type
     * to every child tab.
     */
    private fun initRefresher() {
        requireView().findViewById<SwipeRefreshLayout>(R.id.room_topics_layout_refresher).setOnRefreshListener {
            newRoomForumViewModel.refresh()
            refreshTabFragment(prefs.getForumViewType())
        }
    }

    /**
     * Analytics label for a pager position, resolved through the current index map. Unmatched
     * positions give an empty string.
     */
    private fun getTabName(position: Int): String {
        return when (position) {
            tabIndexLatest -> ResourceUtils.getString(R.string.ga_label_tab_name_all)
            tabIndexFavorite -> ResourceUtils.getString(R.string.ga_label_tab_name_favotite)
            tabIndexAA -> ResourceUtils.getString(R.string.ga_label_tab_name_qa)
            tabIndexConversation -> ResourceUtils.getString(R.string.ga_label_tab_name_converse)
            tabIndexReview -> ResourceUtils.getString(R.string.ga_label_tab_name_review)
            tabIndexPoll -> ResourceUtils.getString(R.string.ga_label_tab_name_poll)
            tabIndexNews -> ResourceUtils.getString(R.string.ga_label_tab_name_news)
            tabIndexBuySell -> ResourceUtils.getString(R.string.ga_label_tab_name_buysell)
            else -> ""
        }
    }

    /**
     * The favorite count is requested for the room, or "all". Each emission of the result then
     * rebuilds the pager through initViewPager.
     */
    private fun loadFavoriteTopics(ads: ResultAdsModel?) {
        favoriteTopicViewModel.getFavoriteTopic(roomNameEn ?: "all")
        favoriteTopicViewModel.resultFavoriteTopicModel.observe(this, Observer<ResultFavoriteTopicModel>{ t ->
            // The favorite tab is shown only when the room has at least five favorite topics
            if (t != null && t.data != null) {
                statusTabMenuFavorite = t.data!!.size >= 5
            }
            initViewPager()
        })
    }

    /**
     * On the first ads emission, builds all eight children with the room key, referrer, current
     * tag model and ads; the favorite child is built even if its tab is later hidden. It then
     * schedules the rest of the tab setup.
     */
    private fun observeAds() {
        newRoomForumViewModel.resultAdsModel.observe(this, Observer<ResultAdsModel> { ads ->
            if (isInitPageViewFirst) {
                isInitPageViewFirst = false

                tabTypeLatest =
                        TabMenuForumFragment.newInstance(roomNameEn ?: "all", referrer, TYPE_LATEST, resultCustomizeTagsModel, ads)
                tabTypeFavorite =
                        TabMenuFavoriteTopicFragment.newInstance(roomNameEn ?: "all", referrer, resultCustomizeTagsModel, ads)
                tabTypeAA =
                        TabMenuForumFragment.newInstance(roomNameEn ?: "all", referrer, TYPE_AA, resultCustomizeTagsModel, ads)
                tabTypeConversation =
                        TabMenuForumFragment.newInstance(roomNameEn ?: "all", referrer, TYPE_CONVERSATION, resultCustomizeTagsModel, ads)
                tabTypeReview =
                        TabMenuForumFragment.newInstance(roomNameEn ?: "all", referrer, TYPE_REVIEW, resultCustomizeTagsModel, ads)
                tabTypePoll =
                        TabMenuForumFragment.newInstance(roomNameEn ?: "all", referrer, TYPE_POLL, resultCustomizeTagsModel, ads)
                tabTypeNews =
                        TabMenuForumFragment.newInstance(roomNameEn ?: "all", referrer, TYPE_NEWS, resultCustomizeTagsModel, ads)
                tabTypeBuySell =
                        TabMenuForumFragment.newInstance(roomNameEn ?: "all", referrer, TYPE_BUY_SELL, resultCustomizeTagsModel, ads)

                // Runs 1500 ms later on the handler. It links the tab bar to the pager, starts the
                // favorite lookup that builds the pager adapter, and turns on canRefresh.
                // TabLayout's setupWithViewPager listens for adapter changes, so the tabs fill in
                // once initViewPager sets the adapter.
                runnable = Runnable {
                    requireView().findViewById<TabLayout>(R.id.tabs).setupWithViewPager(requireView().findViewById<ViewPager>(R.id.viewpager))

                    loadFavoriteTopics(ads)
                    canRefresh = true
                }
                handler.postDelayed(runnable!!, 1500)
            }
        })
    }

    /**
     * Assigns positions in a fixed order: with the favorite tab, latest through buy/sell take 0 to
     * 7, with favorite at 1; without it, favorite is skipped and the rest take 0 to 6. It
     * highlights the latest chip, then installs a new adapter, replacing any previous one.
     */
    private fun initViewPager() {
        if(statusTabMenuFavorite){
            tabIndexLatest = 0
            tabIndexFavorite = 1
            tabIndexAA = 2
            tabIndexConversation = 3
            tabIndexReview  = 4
            tabIndexPoll = 5
            tabIndexNews = 6
            tabIndexBuySell = 7
        }else {
            tabIndexLatest = 0
            tabIndexAA = 1
            tabIndexConversation = 2
            tabIndexReview  = 3
            tabIndexPoll = 4
            tabIndexNews = 5
            tabIndexBuySell = 6
        }
        updatePager(tabIndexLatest)
        val pager = requireView().findViewById<ViewPager>(R.id.viewpager)
        val tabForumAdapter = TabForumAdapter(childFragmentManager)
        pager.adapter = tabForumAdapter
        // When the adapter is set, the tab bar repopulates from it, so the tab count here matches
        // the adapter count, and each tab gets its custom view with a badge.
        for (i in 0 until requireView().findViewById<TabLayout>(R.id.tabs).getTabCount()) {
            requireView().findViewById<TabLayout>(R.id.tabs).getTabAt(i)?.setCustomView(tabForumAdapter.getTabView(i))
        }
        // Keeps every page alive, so all child fragments stay attached for the scroll, notify and
        // refresh calls made on them.
        pager.offscreenPageLimit = tabForumAdapter.count
        pager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            // isDragging and dragStarted detect the start of a user drag. isTabClick stays true
            // unless that drag actually moved the page, so onPageSelected can tell a swipe from a
            // tab selection.
            var isDragging = false
            var dragStarted = false
            var isTabClick = true
            // Re-enables refresh and re-highlights the chip. A tab selection logs a tab-click
            // event unless a chip click caused it. A swipe logs its direction: going from position
            // 3 to 2 logs swipe right, and from 2 to 3 logs swipe left. An unchanged position logs
            // nothing.
            override fun onPageSelected(position: Int) {
                requireView().findViewById<SwipeRefreshLayout>(R.id.room_topics_layout_refresher).isEnabled = true
                updatePager(position)
                trackTabForumScreenView(position)
                if(isTabClick) {
                    if(isFlexClick == false) {
                        onEventClick(ResourceUtils.getString(R.string.ga_action_tab_click), getTabName(position))
                    }else{
                        isFlexClick = false
                    }
                }else{
                    isTabClick = true
                    if(lastPosition > position) {
                        onEventClick(ResourceUtils.getString(R.string.ga_action_swipe_right), getTabName(position))
                    }else
                    if(lastPosition < position) {
                        onEventClick(ResourceUtils.getString(R.string.ga_action_swipe_left), getTabName(position))
                    }
                }
                lastPosition = position
            }

            // Any scroll-state change disables pull-to-refresh. The first DRAGGING state sets both
            // flags; any later state clears isDragging, while dragStarted waits for the next
            // onPageScrolled.
            override fun onPageScrollStateChanged(state: Int) {
                requireView().findViewById<SwipeRefreshLayout>(R.id.room_topics_layout_refresher).isEnabled = false
                if (!isDragging && state == ViewPager.SCROLL_STATE_DRAGGING) {
                    isDragging = true
                    dragStarted = true
                } else {
                    isDragging = false
                }
            }

            // On the first scroll callback after a drag starts, a non-zero offset away from the
            // last tab marks the coming selection as a swipe.
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                if (dragStarted) {
                    dragStarted = false
                    if (position != requireView().findViewById<TabLayout>(R.id.tabs).getTabCount() - 1 && positionOffset != 0f) {
                        isTabClick = false
                    }
                }
            }
        })
    }

    private fun trackTabForumScreenView(position: Int) {
    }

    /**
     * Resets every chip to the unselected background and colour, shows or hides the favorite chip
     * according to the flag, then highlights the chip whose index equals position. If no index
     * matches, the latest chip is highlighted.
     */
    private fun updatePager(position: Int) {
        requireView().findViewById<AppCompatTextView>(R.id.tabLatest).background = ResourceUtils.getDrawable(R.drawable.bg_button_filter_tag)
        requireView().findViewById<AppCompatTextView>(R.id.tabLatest).setTextColor(ResourceUtils.getColor(R.color.jalnovan_purple_50_alpha_60))
        if(statusTabMenuFavorite) {
            requireView().findViewById<FrameLayout>(R.id.tabFavorite).visibility = VISIBLE
            requireView().findViewById<FrameLayout>(R.id.tabFavorite).background = ResourceUtils.getDrawable(R.drawable.bg_button_filter_tag)
            requireView().findViewById<AppCompatTextView>(R.id.txtTabFavorite).setTextColor(ResourceUtils.getColor(R.color.jalnovan_purple_50_alpha_60))
        }else{
            requireView().findViewById<FrameLayout>(R.id.tabFavorite).visibility = GONE
        }
        requireView().findViewById<AppCompatTextView>(R.id.tabAA).background = ResourceUtils.getDrawable(R.drawable.bg_button_filter_tag)
        requireView().findViewById<AppCompatTextView>(R.id.tabAA).setTextColor(ResourceUtils.getColor(R.color.jalnovan_purple_50_alpha_60))
        requireView().findViewById<AppCompatTextView>(R.id.tabConversation).background = ResourceUtils.getDrawable(R.drawable.bg_button_filter_tag)
        requireView().findViewById<AppCompatTextView>(R.id.tabConversation).setTextColor(ResourceUtils.getColor(R.color.jalnovan_purple_50_alpha_60))
        requireView().findViewById<AppCompatTextView>(R.id.tabReview).background = ResourceUtils.getDrawable(R.drawable.bg_button_filter_tag)
        requireView().findViewById<AppCompatTextView>(R.id.tabReview).setTextColor(ResourceUtils.getColor(R.color.jalnovan_purple_50_alpha_60))
        requireView().findViewById<AppCompatTextView>(R.id.tabPoll).background = ResourceUtils.getDrawable(R.drawable.bg_button_filter_tag)
        requireView().findViewById<AppCompatTextView>(R.id.tabPoll).setTextColor(ResourceUtils.getColor(R.color.jalnovan_purple_50_alpha_60))
        requireView().findViewById<AppCompatTextView>(R.id.tabNews).background = ResourceUtils.getDrawable(R.drawable.bg_button_filter_tag)
        requireView().findViewById<AppCompatTextView>(R.id.tabNews).setTextColor(ResourceUtils.getColor(R.color.jalnovan_purple_50_alpha_60))
        requireView().findViewById<AppCompatTextView>(R.id.tabBuySell).background = ResourceUtils.getDrawable(R.drawable.bg_button_filter_tag)
        requireView().findViewById<AppCompatTextView>(R.id.tabBuySell).setTextColor(ResourceUtils.getColor(R.color.jalnovan_purple_50_alpha_60))
        if(position == tabIndexLatest){
            requireView().findViewById<AppCompatTextView>(R.id.tabLatest).background = ResourceUtils.getDrawable(R.drawable.bg_button_filter_tag_select)
            requireView().findViewById<AppCompatTextView>(R.id.tabLatest).setTextColor(ResourceUtils.getColor(R.color.jalnovan_purple_50))
        }else
        if(position == tabIndexFavorite){
            requireView().findViewById<FrameLayout>(R.id.tabFavorite).background = ResourceUtils.getDrawable(R.drawable.bg_button_filter_tag_select)
            requireView().findViewById<AppCompatTextView>(R.id.txtTabFavorite).setTextColor(ResourceUtils.getColor(R.color.jalnovan_purple_50))
        }else
        if(position == tabIndexAA){
            requireView().findViewById<AppCompatTextView>(R.id.tabAA).background = ResourceUtils.getDrawable(R.drawable.bg_button_filter_tag_select)
            requireView().findViewById<AppCompatTextView>(R.id.tabAA).setTextColor(ResourceUtils.getColor(R.color.jalnovan_purple_50))
        }else
        if(position == tabIndexConversation){
            requireView().findViewById<AppCompatTextView>(R.id.tabConversation).background = ResourceUtils.getDrawable(R.drawable.bg_button_filter_tag_select)
            requireView().findViewById<AppCompatTextView>(R.id.tabConversation).setTextColor(ResourceUtils.getColor(R.color.jalnovan_purple_50))
        }else
        if(position == tabIndexReview){
            requireView().findViewById<AppCompatTextView>(R.id.tabReview).background = ResourceUtils.getDrawable(R.drawable.bg_button_filter_tag_select)
            requireView().findViewById<AppCompatTextView>(R.id.tabReview).setTextColor(ResourceUtils.getColor(R.color.jalnovan_purple_50))
        }else
        if(position == tabIndexPoll){
            requireView().findViewById<AppCompatTextView>(R.id.tabPoll).background = ResourceUtils.getDrawable(R.drawable.bg_button_filter_tag_select)
            requireView().findViewById<AppCompatTextView>(R.id.tabPoll).setTextColor(ResourceUtils.getColor(R.color.jalnovan_purple_50))
        }else
        if(position == tabIndexNews){
            requireView().findViewById<AppCompatTextView>(R.id.tabNews).background = ResourceUtils.getDrawable(R.drawable.bg_button_filter_tag_select)
            requireView().findViewById<AppCompatTextView>(R.id.tabNews).setTextColor(ResourceUtils.getColor(R.color.jalnovan_purple_50))
        }else
        if(position == tabIndexBuySell){
            requireView().findViewById<AppCompatTextView>(R.id.tabBuySell).background = ResourceUtils.getDrawable(R.drawable.bg_button_filter_tag_select)
            requireView().findViewById<AppCompatTextView>(R.id.tabBuySell).setTextColor(ResourceUtils.getColor(R.color.jalnovan_purple_50))
        }else{
            requireView().findViewById<AppCompatTextView>(R.id.tabLatest).background = ResourceUtils.getDrawable(R.drawable.bg_button_filter_tag_select)
            requireView().findViewById<AppCompatTextView>(R.id.tabLatest).setTextColor(ResourceUtils.getColor(R.color.jalnovan_purple_50))
        }


    }

    /**
     * Sends the current tag model and the given view type to each existing child. The favorite
     * child is skipped while its tab is hidden, and children not yet created are skipped through
     * ?.
     */
    private fun refreshTabFragment(i: Int){
        tabTypeLatest?.invalidateTagData(resultCustomizeTagsModel, i)
        if(statusTabMenuFavorite) {
            tabTypeFavorite?.invalidateTagData(resultCustomizeTagsModel, i)
        }
        tabTypeAA?.invalidateTagData(resultCustomizeTagsModel, i)
        tabTypeConversation?.invalidateTagData(resultCustomizeTagsModel, i)
        tabTypeReview?.invalidateTagData(resultCustomizeTagsModel, i)
        tabTypePoll?.invalidateTagData(resultCustomizeTagsModel, i)
        tabTypeNews?.invalidateTagData(resultCustomizeTagsModel, i)
        tabTypeBuySell?.invalidateTagData(resultCustomizeTagsModel, i)
    }

    /**
     * Adds one-shot global-layout listeners to both header layouts; each removes itself on its
     * first callback, so each call measures once. Each listener stores the raw size and posts a
     * copy to its holder. The first holder to receive a value finds the other still null and does
     * nothing, and the second triggers the pager re-size. The version branch uses the older
     * removal method below API 16.
     */
    private fun getLayoutNetworkStateHeightAndParentTabAndBlockLayout() {
            requireView().findViewById<FrameLayout>(R.id.layoutNetworkState).viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                        requireView().findViewById<FrameLayout>(R.id.layoutNetworkState).viewTreeObserver.removeGlobalOnLayoutListener(this)
                    } else {
                        requireView().findViewById<FrameLayout>(R.id.layoutNetworkState).viewTreeObserver.removeOnGlobalLayoutListener(this)
                    }
                    val measuredWidth = requireView().findViewById<FrameLayout>(R.id.layoutNetworkState).measuredWidth
                    val measuredHeight = requireView().findViewById<FrameLayout>(R.id.layoutNetworkState).measuredHeight
                    currentLayoutNetworkStateWidthHeight.width = measuredWidth
                    currentLayoutNetworkStateWidthHeight.height = measuredHeight
                    storeLayoutNetworkStateWidthHeight.value = ScreenWidthHeight(measuredWidth, measuredHeight)
                }
            })
            requireView().findViewById<LinearLayout>(R.id.parentTabAndBlockLayout).viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                        requireView().findViewById<LinearLayout>(R.id.parentTabAndBlockLayout).viewTreeObserver.removeGlobalOnLayoutListener(this)
                    } else {
                        requireView().findViewById<LinearLayout>(R.id.parentTabAndBlockLayout).viewTreeObserver.removeOnGlobalLayoutListener(this)
                    }
                    val measuredWidth = requireView().findViewById<LinearLayout>(R.id.parentTabAndBlockLayout).measuredWidth
                    val measuredHeight = requireView().findViewById<LinearLayout>(R.id.parentTabAndBlockLayout).measuredHeight
                    currentParentTabAndBlockLayoutWidthHeight.width = measuredWidth
                    currentParentTabAndBlockLayoutWidthHeight.height = measuredHeight
                    storeParentTabAndBlockLayoutWidthHeight.value = ScreenWidthHeight(measuredWidth, measuredHeight)
                }
            })
    }

    /**
     * Logs a bottom-back click under the room forum page name and finishes the host activity.
     */
    fun onBackPressed() {
        AnalyticSingleton.getInstance().setAnalyticEvent(ResourceUtils.getString(R.string.ga_pageview_room_forum),ResourceUtils.getString(R.string.ga_action_click),ResourceUtils.getString(R.string.ga_label_bottom_back))
        mActivity.finish()
    }

    /**
     * Every event from this screen is logged under the room forum page name, with the given action
     * and label.
     */
    override fun onEventClick(action: String, label: String) {
        AnalyticSingleton.getInstance().setAnalyticEvent(ResourceUtils.getString(R.string.ga_pageview_room_forum),
                action, label)
    }

    /**
     * Called through the item listener's no-content button. It logs the full create-topic label
     * and opens the new-topic screen.
     */
    override fun onNoContentButtonClick() {
        onEventClick(ResourceUtils.getString(R.string.ga_action_click),ResourceUtils.getString(R.string.ga_label_create_new_topic_full))
        openNewTopicActivity()
    }

    /**
     * Chip clicks log a flex-click event, set isFlexClick so onPageSelected does not log again,
     * move the pager to that category's index and record the category code. The down and up
     * toggles swap the tab row for the block layout, and back again, then re-measure, because the
     * header height changes the pager height. The custom tag button opens the filter screen for
     * this room.
     */
    override fun onClick(view: View?) {
        if (view == null) {
            return
        }
        if (view == requireView().findViewById<AppCompatTextView>(R.id.tabLatest)) {
            onEventClick(ResourceUtils.getString(R.string.ga_action_flex_click),ResourceUtils.getString(R.string.ga_label_tab_name_all))
            isFlexClick = true
            requireView().findViewById<ViewPager>(R.id.viewpager).setCurrentItem(tabIndexLatest)
            type = TYPE_LATEST
        }else
        if(view == requireView().findViewById<FrameLayout>(R.id.tabFavorite)) {
            onEventClick(ResourceUtils.getString(R.string.ga_action_flex_click), ResourceUtils.getString(R.string.ga_label_tab_name_favotite))
            isFlexClick = true
            requireView().findViewById<ViewPager>(R.id.viewpager).setCurrentItem(tabIndexFavorite)
            type = TYPE_FAVORITE
        }else
        if(view == requireView().findViewById<AppCompatTextView>(R.id.tabAA)) {
            onEventClick(ResourceUtils.getString(R.string.ga_action_flex_click), ResourceUtils.getString(R.string.ga_label_tab_name_qa))
            isFlexClick = true
            requireView().findViewById<ViewPager>(R.id.viewpager).setCurrentItem(tabIndexAA)
            type = TYPE_AA
        }else
        if(view == requireView().findViewById<AppCompatTextView>(R.id.tabConversation)) {
            onEventClick(ResourceUtils.getString(R.string.ga_action_flex_click), ResourceUtils.getString(R.string.ga_label_tab_name_converse))
            isFlexClick = true
            requireView().findViewById<ViewPager>(R.id.viewpager).setCurrentItem(tabIndexConversation)
            type = TYPE_CONVERSATION
        }else
        if(view == requireView().findViewById<AppCompatTextView>(R.id.tabReview)) {
            onEventClick(ResourceUtils.getString(R.string.ga_action_flex_click), ResourceUtils.getString(R.string.ga_label_tab_name_review))
            isFlexClick = true
            requireView().findViewById<ViewPager>(R.id.viewpager).setCurrentItem(tabIndexReview)
            type = TYPE_REVIEW
        }else
        if(view == requireView().findViewById<AppCompatTextView>(R.id.tabPoll)) {
            onEventClick(ResourceUtils.getString(R.string.ga_action_flex_click), ResourceUtils.getString(R.string.ga_label_tab_name_poll))
            isFlexClick = true
            requireView().findViewById<ViewPager>(R.id.viewpager).setCurrentItem(tabIndexPoll)
            type = TYPE_POLL
        }else
        if(view == requireView().findViewById<AppCompatTextView>(R.id.tabNews)) {
            onEventClick(ResourceUtils.getString(R.string.ga_action_flex_click), ResourceUtils.getString(R.string.ga_label_tab_name_news))
            isFlexClick = true
            requireView().findViewById<ViewPager>(R.id.viewpager).setCurrentItem(tabIndexNews)
            type = TYPE_NEWS
        }else
        if(view == requireView().findViewById<AppCompatTextView>(R.id.tabBuySell)) {
            onEventClick(ResourceUtils.getString(R.string.ga_action_flex_click), ResourceUtils.getString(R.string.ga_label_tab_name_buysell))
            isFlexClick = true
            requireView().findViewById<ViewPager>(R.id.viewpager).setCurrentItem(tabIndexBuySell)
            type = TYPE_BUY_SELL
        }else
        if(view == requireView().findViewById<FrameLayout>(R.id.fmDown)) {
            onEventClick(ResourceUtils.getString(R.string.ga_action_filter_type_click), ResourceUtils.getString(R.string.ga_label_tab_down))
            // The header height changes here, so the measurement that follows re-runs
            // setViewPagerHeight with new sizes.
            requireView().findViewById<RelativeLayout>(R.id.parentTabLayout).visibility = GONE
            requireView().findViewById<LinearLayout>(R.id.parentBlockLayout).visibility = VISIBLE
            getLayoutNetworkStateHeightAndParentTabAndBlockLayout()
        }else
        if(view == requireView().findViewById<FrameLayout>(R.id.fmUp)) {
            onEventClick(ResourceUtils.getString(R.string.ga_action_filter_type_click), ResourceUtils.getString(R.string.ga_label_flex_up))
            requireView().findViewById<RelativeLayout>(R.id.parentTabLayout).visibility = VISIBLE
            requireView().findViewById<LinearLayout>(R.id.parentBlockLayout).visibility = GONE
            getLayoutNetworkStateHeightAndParentTabAndBlockLayout()
        }else
        if(view == requireView().findViewById<LinearLayout>(R.id.lnCustomTab)){
            onEventClick(ResourceUtils.getString(R.string.ga_action_click),ResourceUtils.getString(R.string.ga_label_custom_tag))
            val intent = Intent(mActivity, CustomFilterTagActivity::class.java)
            intent.putExtra("com.jalnovan.android.intent.extra.custom_tag_word", roomNameEn)
            intent.putExtra("com.jalnovan.android.intent.extra.custom_tag_type", "room")
            // The filter screen is started through the host activity with the room key and type
            // "room", using the request code that onActivityResult checks.
            mActivity.startActivityForResult(intent, CUSTOM_FILTER_REQUEST_CODE)
        }
    }

    /**
     * Only an OK result with data replaces the tag model, and it is then pushed to every child tab
     * with the stored view type. A cancelled result or missing data keeps the previous model.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == CUSTOM_FILTER_REQUEST_CODE && resultCode == AppCompatActivity.RESULT_OK) {
            if (data != null) {
                resultCustomizeTagsModel = data.getParcelableExtra("KEY_RETURN_CUSTOM_FILTER")
                refreshTabFragment(prefs.getForumViewType())
            }
        }
    }
}
