/*
 * Runs the first tab's home screen: it loads the room list, then ads, announcements and highlights
 * one after another, builds a top topic list from them, attaches four box fragments and a top
 * banner, and loads a paged community list underneath. Each result arrives through a LiveData
 * observer that starts the next step, so the chain runs rooms, then showBoxByType with 100, 102
 * and 103, and finally its catch-all branch. Pull-to-refresh, a login change and the retry buttons
 * restart the chain, with needsReload and announceChanged telling the community step to refresh or
 * retry instead of loading afresh. The base fragment's initial-load LiveData decides which
 * full-screen layout shows and what state the two adapters display.
 */
package com.jalnovan.android.app.new_code.ui.firstpage.home

import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.material.button.MaterialButton
import com.jalnovan.android.Jalnovan.com.R
import com.jalnovan.android.app.AppResourceIds
import com.jalnovan.android.app.new_code.base.NewBaseFragment
import com.jalnovan.android.app.new_code.model.NetworkState
import com.jalnovan.android.app.new_code.repository.data.ads.get_frukt_ads.ResultAdsModel
import com.jalnovan.android.app.new_code.repository.data.announce.ResultAnnounceModel
import com.jalnovan.android.app.new_code.repository.data.home.ResultHighlightModel
import com.jalnovan.android.app.new_code.singleton.AnalyticSingleton
import com.jalnovan.android.app.new_code.singleton.AnalyticSingletonInterface
import com.jalnovan.android.app.new_code.ui.NewTopicItemPagedListAdapter
import com.jalnovan.android.app.new_code.ui.listener.LoadMoreClickInterface
import com.jalnovan.android.app.new_code.ui.listener.NoContentInterface
import com.jalnovan.android.app.new_code.ui.listener.ViewLoadMoreCaseEmptyCaseEndCallbackInterface
import com.jalnovan.android.app.new_code.ui.listener.ViewLoadMoreClickInterface
import com.jalnovan.android.app.new_code.ui.listener.ViewLoadMoreCommunityReturnDataInterface
import com.jalnovan.android.app.new_code.ui.listener.follow_un_follow.FollowTagInterface
import com.jalnovan.android.app.new_code.ui.listener.follow_un_follow.FollowUnFollowInterface
import com.jalnovan.android.app.new_code.utils.LogUtils
import com.jalnovan.android.app.new_code.viewmodel.AdsViewModel
import com.jalnovan.android.app.new_code.viewmodel.AnnounceViewModel
import com.jalnovan.android.app.new_code.viewmodel.CommunityViewModel
import com.jalnovan.android.app.new_code.viewmodel.FollowUnFollowViewModel
import com.jalnovan.android.app.new_code.viewmodel.HighlightViewModel
import com.jalnovan.android.app.ui.forum.FirstPageItemListener
import com.jalnovan.android.app.ui.forum.ForumItemListener
import com.jalnovan.android.app.ui.main.MainTabActivity
import com.jalnovan.android.app.ui.room.list.RoomListViewModel
import com.jalnovan.android.common.dialog.AlertDialogFragment
import com.jalnovan.android.common.view.AdsWebView
import com.jalnovan.android.data.uimodel.Room
import com.jalnovan.android.domain.setting.AppPreferences
import com.jalnovan.androidx.base.BaseActivity
import com.jalnovan.androidx.extensions.ViewUtils
import com.jalnovan.androidx.extensions.parseAsHtml
import com.jalnovan.androidx.util.ResourceUtils
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The fragment implements its own analytics, no-content, load-more and follow callbacks and hands
 * itself to the adapters and view models, so those calls come back to the overrides further down.
 */
class TabFirstPageHomeFragment(override val layoutResId: Int = R.layout.fragment_first_page_home) : NewBaseFragment(layoutResId), AnalyticSingletonInterface, NoContentInterface, ViewLoadMoreClickInterface, ViewLoadMoreCaseEmptyCaseEndCallbackInterface,
    FollowUnFollowInterface {

    private val tabFirstPageHomeModel: TabFirstPageHomeViewModel by viewModel()
    private val adsViewModel: AdsViewModel by viewModel()
    private val announceViewModel: AnnounceViewModel by viewModel()
    private val highlightViewModel: HighlightViewModel by viewModel()
    private val communityViewModel: CommunityViewModel by viewModel()
    private val roomListViewModel: RoomListViewModel by viewModel()
    private val followUnFollowViewModel: FollowUnFollowViewModel by viewModel()
    private val prefs: AppPreferences by inject()

    /**
     * Latest results of the ads, announce and highlight chain; null until the matching observer
     * fires, and passed as they stand to generateListData, the box fragments and the community
     * load.
     */
    private var adsModel: ResultAdsModel? = null
    private var announceModel: ResultAnnounceModel? = null
    private var highlightModel: ResultHighlightModel? = null

    /**
     * Created in setupView; onConfigurationChanged, resetAndReload and the network-state observer
     * touch them, so none of these may run before setupView.
     */
    private lateinit var listAdapterTop: NewTopicItemPagedListAdapter
    private lateinit var listAdapterBottom: NewTopicItemPagedListAdapter

    /**
     * Set by the two retry buttons; while true, loadCommunityBox skips loadData and instead feeds
     * the community view model, which ends in communityViewModel.retry(). Cleared by the top
     * topics observer.
     */
    private var announceChanged: Boolean = false
    /**
     * Set by resetAndReload and cleared by the top topics observer; while true, loadCommunityBox
     * takes the refresh path, which ends in communityViewModel.refresh().
     */
    private var needsReload: Boolean = false
    /**
     * Set on each reset so that the next general network state shows the loaded layout once, after
     * a one-second delay.
     */
    private var firstDisplay: Boolean = false
    /**
     * Set by resetAndReload; while it holds, the loaded layout is only shown through the delayed
     * path gated by firstDisplay.
     */
    private var pendingRetry: Boolean = false
    /**
     * Set when a network state with status -13 arrives; consumed by the empty/end callback, which
     * then starts one extra load-more.
     */
    private var loadMoreRequested: Boolean = false
    /**
     * Snapshot of the login state, compared with each emission of isLoggedInLiveData so that only
     * a real change triggers a reload.
     */
    private var loggedIn: Boolean = false
    /**
     * adsReady and announceReady both have to be true before loadPendingData acts; both are
     * cleared afterwards, so each refresh or retry needs fresh results from both.
     */
    private var adsReady = false
    private var announceReady = false
    /**
     * Makes the top adapter receive LOADING only on the first general network state this fragment
     * instance sees.
     */
    private var loadSkipped: Boolean = false
    /**
     * Guards initialize so the screen-view event and the first room load happen once per instance;
     * it also stops login changes from reloading before that first load.
     */
    private var firstLoad = true
    private var bannerListener: ForumItemListener? = null

    /**
     * Kept from the latest follow or unfollow click; the isFollowing observer reports to it, so
     * the answer goes to whichever item clicked last. It must be set before isFollowing emits.
     */
    private lateinit var followTagInterface: FollowTagInterface

    private lateinit var mActivity: MainTabActivity

    /**
     * Both are filled only from LiveData in the community view model; onViewLoadMoreClick and the
     * empty/end callback use them, and reading either before its LiveData has emitted throws.
     */
    private lateinit var loadMoreClickInterface: LoadMoreClickInterface
    private lateinit var viewLoadMoreCommunityReturnDataInterface: ViewLoadMoreCommunityReturnDataInterface

    // Interface
    private val viewLoadMoreClickCallback = this as ViewLoadMoreClickInterface

    /**
     * Self-casts: each hands the fragment on under one of its callback types.
     */
    private val emptyCaseEndCallback = this as ViewLoadMoreCaseEmptyCaseEndCallbackInterface
    private val analyticCallback = this as AnalyticSingletonInterface
    private val noContentCallback = this as NoContentInterface
    private val followUnFollowCallback = this as FollowUnFollowInterface

    /**
     * One list object that is cleared and refilled on every room emission rather than replaced; it
     * is passed to the community load.
     */
    private val listRoom = ArrayList<Room>()
    /**
     * Read from resources when the fragment is constructed; used as the page part of the
     * screen-view name and passed to every box fragment and the community load.
     */
    private val referrer = ResourceUtils.getString(R.string.ga_pageview_tab_first_page_home)

    /**
     * The status sinks handed to the ads, announce and highlight loaders and to generateListData.
     */
    private val currentNetworkState = MutableLiveData<NetworkState>()
    private val currentInitialLoad = MutableLiveData<NetworkState>()

    private val dialogTag = "dialog_error"

    /**
     * mActivity is only assigned when the host is a MainTabActivity; every later use of the
     * lateinit assumes that host.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is MainTabActivity) {
            this.mActivity = context
        }
    }

    override fun restoreArguments(args: Bundle) {
        super.restoreArguments(args)
    }

    /**
     * Order matters: initObservers hands the base LiveData to the activity first, the adapters
     * must exist before the network-state observer can call them, and the retry buttons and
     * refresher need the view.
     */
    override fun setupView() {
        super.setupView()

        initObservers()
        initTopAdapter()
        initBottomAdapter()
        observeNetworkState()
        initRetryButtons()
        observeAdsAndAnnounceChanges()
        initRefresher()
    }

    /**
     * Runs the screen-view event and loadRooms only on the first call; the room result then starts
     * the whole box chain through showBoxByType.
     */
    override fun initialize() {
        if (firstLoad) {
            AnalyticSingleton.getInstance().setAnalyticScreenView(mActivity as BaseActivity, ResourceUtils.getString(R.string.ga_pageview_home_page) + "/" + referrer, this::class.java.simpleName)
            firstLoad = false

            roomListViewModel.loadRooms()
        }
    }

    /**
     * Redraws both lists so item layouts pick up the new configuration; needs setupView to have
     * created the adapters.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        listAdapterTop.notifyDataSetChanged()
        listAdapterBottom.notifyDataSetChanged()
    }

    private fun initObservers() {
        // Shares this fragment's initial-load and network-state LiveData with the activity.
        mActivity.storeFragmentNetworkStateAndFragmentInitialLoad(fragmentInitialLoad, fragmentNetworkState)
        // Taken before the observer below is registered, so an emission equal to the current state
        // does not trigger a reload.
        loggedIn = communityViewModel.accountManager.isLoggedIn()

        // Each room result with data replaces listRoom and restarts the chain at type 100 (ads); a
        // result with null data is ignored.
        roomListViewModel.rooms.observe(this, Observer {
            it.data?.let { listRoom ->
                this.listRoom.clear()
                this.listRoom.addAll(listRoom)

                showBoxByType()
            }
        })

        // On a real login change the snapshot is updated, and the screen resets only after
        // initialize has run once.
        communityViewModel.accountManager.isLoggedInLiveData.observe(this, Observer {
            if (loggedIn != it) {
                this.loggedIn = it
                if (!firstLoad) {
                    resetAndReload()
                }
            }
        })
    }

    /**
     * The first two buttons mark the announcement as changed and force a fresh room load, so the
     * community step retries rather than loading again; the third logs a click and closes the
     * activity.
     */
    private fun initRetryButtons() {
        requireView().findViewById<MaterialButton>(AppResourceIds.ViewIds.btnRetryNointernet).setOnClickListener {
            onEventClick(ResourceUtils.getString(R.string.ga_action_click), ResourceUtils.getString(R.string.ga_label_retry_no_internet))
            announceChanged = true
            roomListViewModel.loadRooms(true)
        }
        requireView().findViewById<MaterialButton>(AppResourceIds.ViewIds.btnRetrySomethingWrong).setOnClickListener {
            onEventClick(ResourceUtils.getString(R.string.ga_action_click), ResourceUtils.getString(R.string.ga_label_retry_something_wrong))
            announceChanged = true
            roomListViewModel.loadRooms(true)
        }
        requireView().findViewById<MaterialButton>(AppResourceIds.ViewIds.btnRetryWrongContent).setOnClickListener {
            onEventClick(ResourceUtils.getString(R.string.ga_action_click), ResourceUtils.getString(R.string.ga_label_no_data))
            mActivity.finish()
        }
    }

    private fun initRefresher() {
        // Pull-to-refresh goes through resetAndReload, the same path a login change takes.
        requireView().findViewById<SwipeRefreshLayout>(AppResourceIds.ViewIds.refresherFirstPageHome).setOnRefreshListener {
            resetAndReload()
        }
    }

    /**
     * Sets the three reset flags, clears the footer state of both adapters and forces a room
     * reload; the room observer then reruns the chain, and the flags steer loadCommunityBox and
     * the layout change.
     */
    private fun resetAndReload() {
        needsReload = true
        pendingRetry = true
        firstDisplay = true
        //Reset
        listAdapterTop.setNetworkState(null)
        listAdapterBottom.setNetworkState(null)
        roomListViewModel.loadRooms(needsReload)
    }

    /**
     * Called by both community observers; it acts only once both have reported. With needsReload
     * and announceChanged both set, refresh() and then retry() both run.
     */
    private fun loadPendingData() {
        if (adsReady && announceReady) {
            if (needsReload) {
                communityViewModel.refresh()
            }
            if (announceChanged) {
                communityViewModel.retry()
            }
            // Clearing both flags means the next refresh or retry waits again for both values.
            adsReady = false
            announceReady = false
        }
    }


    /**
     * Maps each state on the base initial-load LiveData to the visible layout, the refresher and
     * the adapter footers; null states are skipped.
     */
    private fun observeNetworkState() {
        fragmentInitialLoad.observe(this, Observer {
            if (it != null) {
                val refresher = requireView().findViewById<SwipeRefreshLayout>(AppResourceIds.ViewIds.refresherFirstPageHome)
                val layout_no_internet_container = requireView().findViewById<LinearLayout>(AppResourceIds.ViewIds.include_layout_no_internet_container)
                val layout_something_wrong_container = requireView().findViewById<LinearLayout>(AppResourceIds.ViewIds.include_layout_something_wrong_container)
                val layout_full_loading_container = requireView().findViewById<FrameLayout>(AppResourceIds.ViewIds.include_layout_full_loading_container)
                val nestedScrollViewFirstPageHome = requireView().findViewById<NestedScrollView>(AppResourceIds.ViewIds.nestedScrollViewFirstPageHome)
                val layout_wrong_content_container = requireView().findViewById<LinearLayout>(AppResourceIds.ViewIds.include_layout_wrong_content_container)
                // The spinner stops for every non-null state before the status is examined.
                refresher.isRefreshing = false

                // Statuses -6, -11, -5 and -4 each show exactly one full-screen container, hide
                // the content and disable pull-to-refresh; -9 shows a dialog; -8 only disables the
                // refresher; any other status reaches the content path.
                when (it.status) {
                    -6 -> {
                        // Status -6 shows the full-screen loading container.
                        ViewUtils.setVisible(layout_no_internet_container, false)
                        ViewUtils.setVisible(layout_something_wrong_container, false)
                        ViewUtils.setVisible(layout_full_loading_container, true)
                        ViewUtils.setVisible(nestedScrollViewFirstPageHome, false)
                        ViewUtils.setVisible(layout_wrong_content_container, false)
                        refresher.isRefreshing = false
                        refresher.isEnabled = false
                    }
                    -11 -> {
                        // Status -11 shows the wrong-content container and logs a screen view for
                        // it.
                        ViewUtils.setVisible(layout_no_internet_container, false)
                        ViewUtils.setVisible(layout_something_wrong_container, false)
                        ViewUtils.setVisible(layout_full_loading_container, false)
                        ViewUtils.setVisible(nestedScrollViewFirstPageHome, false)
                        ViewUtils.setVisible(layout_wrong_content_container, true)
                        refresher.isRefreshing = false
                        refresher.isEnabled = false

                        AnalyticSingleton.getInstance().setAnalyticScreenView(mActivity as BaseActivity, ResourceUtils.getString(R.string.ga_no_data), this::class.java.simpleName)
                    }
                    -5 -> {
                        // Status -5 shows the something-wrong container.
                        ViewUtils.setVisible(layout_no_internet_container, false)
                        ViewUtils.setVisible(layout_something_wrong_container, true)
                        ViewUtils.setVisible(layout_full_loading_container, false)
                        ViewUtils.setVisible(nestedScrollViewFirstPageHome, false)
                        ViewUtils.setVisible(layout_wrong_content_container, false)
                        refresher.isRefreshing = false
                        refresher.isEnabled = false

                        AnalyticSingleton.getInstance().setAnalyticScreenView(mActivity as BaseActivity, ResourceUtils.getString(R.string.ga_something_wrong), this::class.java.simpleName)

                    }
                    -4 -> {
                        // Status -4 shows the no-internet container.
                        ViewUtils.setVisible(layout_no_internet_container, true)
                        ViewUtils.setVisible(layout_something_wrong_container, false)
                        ViewUtils.setVisible(layout_full_loading_container, false)
                        ViewUtils.setVisible(nestedScrollViewFirstPageHome, false)
                        ViewUtils.setVisible(layout_wrong_content_container, false)
                        refresher.isRefreshing = false
                        refresher.isEnabled = false

                        AnalyticSingleton.getInstance().setAnalyticScreenView(mActivity as BaseActivity, ResourceUtils.getString(R.string.ga_no_internet), this::class.java.simpleName)
                    }
                    -9 -> {
                        // Status -9 keeps the current layout and pull-to-refresh, and shows the
                        // error message as HTML in a dialog, falling back to a stock text when the
                        // message is null; the error itself must be non-null.
                        refresher.isRefreshing = false
                        refresher.isEnabled = true

                        AlertDialogFragment.AlertDialogBuilder(requireContext())
                            .setTitle(ResourceUtils.getString(R.string.txt_dialog_title))
                            .setMessage(it.error!!.message?.parseAsHtml() ?: ResourceUtils.getString(R.string.txt_something_wrong))
                            .setPositiveButton(ResourceUtils.getString(R.string.common_ok))
                            .create()
                            .show(childFragmentManager, dialogTag)
                    }
                    -8 -> {
                        // Status -8 only disables pull-to-refresh, leaving the layout as it is.
                        refresher.isRefreshing = false
                        refresher.isEnabled = false
                    }
                    else -> {
                        // Only statuses -10 and -3, with one of two specific messages, produce an
                        // analytics event name; any other pair leaves it null. The try-again
                        // message also shows a toast, the first-load-more-failed message does not.
                        var gaEvent: String? = null

                        when {
                            // For example, status -10 with the try-again message picks the
                            // no-internet event and toast; status -3 with the same message picks
                            // the something-wrong pair.
                            it.status == -10 && it.error!!.message == ResourceUtils.getString(R.string.txt_loadmore_try_again) -> {
                                gaEvent = ResourceUtils.getString(R.string.ga_no_internet)
                                LogUtils.showToast(ResourceUtils.getString(R.string.txt_toast_no_internet))
                            }
                            it.status == -3 && it.error!!.message == ResourceUtils.getString(R.string.txt_loadmore_try_again) -> {
                                gaEvent = ResourceUtils.getString(R.string.ga_something_wrong)
                                LogUtils.showToast(ResourceUtils.getString(R.string.txt_toast_something_wrong))
                            }
                            it.status == -10 && it.error!!.message == ResourceUtils.getString(R.string.txt_first_loadmore_fail) -> {
                                gaEvent = ResourceUtils.getString(R.string.ga_no_internet)
                            }
                            it.status == -3 && it.error!!.message == ResourceUtils.getString(R.string.txt_first_loadmore_fail) -> {
                                gaEvent = ResourceUtils.getString(R.string.ga_something_wrong)
                            }
                        }

                        when {
                            // Outside a reset the loaded layout shows at once. During a reset it
                            // shows only on the first state, after one second and only if the view
                            // still exists; later states leave it alone.
                            pendingRetry -> {
                                if (firstDisplay) {
                                    Handler().postDelayed({
                                        if (view != null) {
                                            showLoadedLayout()
                                        }
                                    }, 1000)
                                    firstDisplay = false
                                }
                            }
                            else -> {
                                showLoadedLayout()
                            }
                        }

                        // Top List Adapter
                        if (!loadSkipped) {
                            // Runs once per fragment instance because loadSkipped is never
                            // cleared.
                            listAdapterTop.setNetworkState(NetworkState.LOADING)
                            loadSkipped = true
                        }

                        // Bottom List Adapter
                        gaEvent?.let { event ->
                            listAdapterBottom.setNetworkState(NetworkState(it.status, it.error, ResourceUtils.getString(R.string.ga_pageview_tab_first_page_home), event))
                        } ?: run {
                            // With no event name, the footer gets the plain status and error;
                            // otherwise the page name and event are attached as well.
                            listAdapterBottom.setNetworkState(NetworkState(it.status, it.error))
                        }

                        // Every state on this path turns pull-to-refresh back on.
                        refresher.isRefreshing = false
                        refresher.isEnabled = true
                        // -13 arms the one-shot load-more in
                        // onViewLoadMoreCaseEmptyCaseEndCallback.
                        if (it.status == -13) {
                            loadMoreRequested = true
                        }
                    }
                }
            }
        })
    }

    /**
     * Looks the five containers up again on each call, so it can run from the delayed handler
     * after the view has been recreated; shows only the scroll content.
     */
    private fun showLoadedLayout() {
        val layout_no_internet_container = requireView().findViewById<LinearLayout>(AppResourceIds.ViewIds.include_layout_no_internet_container)
        val layout_something_wrong_container = requireView().findViewById<LinearLayout>(AppResourceIds.ViewIds.include_layout_something_wrong_container)
        val layout_full_loading_container = requireView().findViewById<FrameLayout>(AppResourceIds.ViewIds.include_layout_full_loading_container)
        val nestedScrollViewFirstPageHome = requireView().findViewById<NestedScrollView>(AppResourceIds.ViewIds.nestedScrollViewFirstPageHome)
        val layout_wrong_content_container = requireView().findViewById<LinearLayout>(AppResourceIds.ViewIds.include_layout_wrong_content_container)

        ViewUtils.setVisible(layout_no_internet_container, false)
        ViewUtils.setVisible(layout_something_wrong_container, false)
        ViewUtils.setVisible(layout_full_loading_container, false)
        ViewUtils.setVisible(nestedScrollViewFirstPageHome, true)
        ViewUtils.setVisible(layout_wrong_content_container, false)
    }

    // Initialize List Top Adapter with Paging
    private fun initTopAdapter() {
        // Create an instance of the adapter.
        listAdapterTop =
            NewTopicItemPagedListAdapter(
                mActivity as BaseActivity,
                ResourceUtils.getString(R.string.txt_empty_room_description),
                analyticCallback
            )
        // The display style of the items comes from the saved preference when the adapter is
        // created.
        listAdapterTop.setTypeTopicViewList(prefs.getTopicViewType())
        listAdapterTop.setOnForumItemClickListener(
            FirstPageItemListener(
                this,
                analyticCallback,
                null,
                noContentCallback,
                null,
                null,
                null,
                null,
                followUnFollowCallback
            )
        )
        // The top list's retry does nothing; only the bottom adapter is wired to
        // communityViewModel.retry().
        listAdapterTop.setRetryListener { }

        // Display items in Recyclerview
        val recyclerView = requireView().findViewById<RecyclerView>(AppResourceIds.ViewIds.rvFirstPageHomeTop)
        recyclerView.adapter = listAdapterTop
        // Each new top list calls loadCommunityBox while the reset flags are still set, and only
        // clears them afterwards; reversing those steps would make a refresh load normally.
        tabFirstPageHomeModel.topics.observe(this, Observer { newTopics ->
            listAdapterTop.submitList(newTopics)
            loadCommunityBox()
            needsReload = false
            announceChanged = false // Finish resets
        })
    }

    // Initialize List Bottom Adapter with Paging
    private fun initBottomAdapter() {
        // Create an instance of the adapter.
        listAdapterBottom =
            NewTopicItemPagedListAdapter(
                mActivity as BaseActivity,
                ResourceUtils.getString(R.string.txt_empty_room_description),
                analyticCallback
            )
        listAdapterBottom.setTypeTopicViewList(prefs.getTopicViewType())
        listAdapterBottom.setOnForumItemClickListener(
            FirstPageItemListener(
                this,
                analyticCallback,
                null,
                noContentCallback,
                null,
                null,
                null,
                null,
                followUnFollowCallback
            )
        )
        // A footer retry in the bottom list retries the community load directly, without touching
        // the box chain.
        listAdapterBottom.setRetryListener {
            communityViewModel.retry()
        }

        // Display items in Recyclerview
        val recyclerView = requireView().findViewById<RecyclerView>(AppResourceIds.ViewIds.rvFirstPageHomeBottom)
        recyclerView.adapter = listAdapterBottom

        // The bottom list shows whatever paged list the community view model publishes.
        communityViewModel.topics.observe(this, Observer {
            listAdapterBottom.submitList(it)
        })

        // These two observers are the only places the lateinit load-more interfaces are assigned.
        communityViewModel.loadMoreClickInterface.observe(this, Observer { connect ->
            loadMoreClickInterface = connect
        })

        communityViewModel.viewLoadMoreCommunityReturnDataInterface.observe(this, Observer { connect ->
            this.viewLoadMoreCommunityReturnDataInterface = connect
        })
    }

    private fun attachTopFragment() {
        // The tag is looked up in the activity's fragment manager. An existing box is replaced by
        // a new instance carrying the current adsModel; otherwise one is added. This method puts
        // BoxJalnovanRealtimeFragment in fm1.
        val topicListTag = BoxJalnovanRealtimeFragment.toString()
        if (mActivity.supportFragmentManager.findFragmentByTag(topicListTag) != null) {
            mActivity.supportFragmentManager
                .beginTransaction()
                .replace(
                    R.id.fm1,
                    BoxJalnovanRealtimeFragment.newInstance(adsModel, referrer),
                    topicListTag
                )
                .commit()
        } else {
            mActivity.supportFragmentManager
                .beginTransaction()
                .add(
                    R.id.fm1,
                    BoxJalnovanRealtimeFragment.newInstance(adsModel, referrer),
                    topicListTag
                )
                .commit()
        }
    }

    // Top banner ad
    private fun bindAdsBanner() {
        // The banner frame is hidden when there is no ads model, no second top banner, or its
        // content is null or empty; for example an empty content string hides it.
        if (this.adsModel == null || this.adsModel?.resultTopBannerModel2 == null || this.adsModel?.resultTopBannerModel2?.content.isNullOrEmpty()) {
            requireView().findViewById<FrameLayout>(AppResourceIds.ViewIds.fmAds).visibility = View.GONE
            return
        }

        // A new listener is made on each call that reaches here; the link handler reads it when a
        // click happens.
        bannerListener =
            FirstPageItemListener(
                this
            )

        this.adsModel?.resultTopBannerModel2?.let { resultAdsModel ->
            resultAdsModel.content?.let { content ->
                requireView().findViewById<FrameLayout>(AppResourceIds.ViewIds.fmAds).visibility = View.VISIBLE

                val adsView = requireView().findViewById<AdsWebView>(AppResourceIds.ViewIds.ads_view)
                // The banner HTML is loaded with the width and type given by the ads model.
                adsView.loadBanner(
                    content,
                    resultAdsModel.width,
                    resultAdsModel.type
                )
                // A link click logs an ads event and forwards the URI as a string, with empty
                // strings for the other two arguments.
                adsView.setOnLinkClickListener { uri ->
                    bannerListener?.let {
                        onEventClick(ResourceUtils.getString(R.string.ga_action_ads_click), ResourceUtils.getString(R.string.ga_label_top_banner_2))
                        it.onItemClick(uri.toString(), "", "")
                    }
                }
            }
        }
    }

    /**
     * Same replace-or-add rule as attachTopFragment; this method puts BoxMyFeedFragment in fm2.
     */
    private fun attachPickFragment() {
        val pickListTag = BoxMyFeedFragment.toString()
        if (mActivity.supportFragmentManager.findFragmentByTag(pickListTag) != null) {
            mActivity.supportFragmentManager
                .beginTransaction()
                .replace(
                    R.id.fm2,
                    BoxMyFeedFragment.newInstance(adsModel, referrer),
                    pickListTag
                )
                .commit()
        } else {
            mActivity.supportFragmentManager
                .beginTransaction()
                .add(
                    R.id.fm2,
                    BoxMyFeedFragment.newInstance(adsModel, referrer),
                    pickListTag
                )
                .commit()
        }
    }

    private fun attachRealtimeFragment() {
        // Same replace-or-add rule; puts BoxJalnovanPickFragment in fm3.
        val pickListTag = BoxJalnovanPickFragment.toString()
        if (mActivity.supportFragmentManager.findFragmentByTag(pickListTag) != null) {
            mActivity.supportFragmentManager
                .beginTransaction()
                .replace(
                    R.id.fm3,
                    BoxJalnovanPickFragment.newInstance(adsModel, referrer),
                    pickListTag
                )
                .commit()
        } else {
            mActivity.supportFragmentManager
                .beginTransaction()
                .add(
                    R.id.fm3,
                    BoxJalnovanPickFragment.newInstance(adsModel, referrer),
                    pickListTag
                )
                .commit()
        }
    }

    private fun attachMyFeedFragment() {
        // Same replace-or-add rule; puts BoxJalnovanHitzFragment in fm4.
        val pickListTag = BoxJalnovanHitzFragment.toString()
        if (mActivity.supportFragmentManager.findFragmentByTag(pickListTag) != null) {
            mActivity.supportFragmentManager
                .beginTransaction()
                .replace(
                    R.id.fm4,
                    BoxJalnovanHitzFragment.newInstance(adsModel, referrer),
                    pickListTag
                )
                .commit()
        } else {
            mActivity.supportFragmentManager
                .beginTransaction()
                .add(
                    R.id.fm4,
                    BoxJalnovanHitzFragment.newInstance(adsModel, referrer),
                    pickListTag
                )
                .commit()
        }
    }

    /**
     * Follow and unfollow report through the base fragment's LiveData; the result comes back
     * through isFollowing.
     */
    private fun followTag(tagName: String) {
        followUnFollowViewModel.getTagFollow(fragmentInitialLoad, fragmentNetworkState, tagName)
    }

    private fun unFollowTag(tagName: String) {
        followUnFollowViewModel.getTagUnFollow(fragmentInitialLoad, fragmentNetworkState, tagName)
    }

    /**
     * Each box result stores its model and starts the next link in the chain: ads lead to announce
     * (102), announce to highlight (103), highlight to the catch-all branch (199).
     */
    private fun observeAdsAndAnnounceChanges() {
        adsViewModel.resultAdsModel.observe(this, Observer {
            adsModel = it

            showBoxByType(102)
        })
        announceViewModel.getResultAnnounceModel().observe(
            this,
            Observer { resultAnnounceModel ->
                this.announceModel = resultAnnounceModel
                showBoxByType(103)
            })
        highlightViewModel.resultHighlightModel.observe(
            this,
            Observer { resultHighlightModel ->
                this.highlightModel = resultHighlightModel
                showBoxByType(199)
            })
        // Reports each follow state to the item that clicked last.
        followUnFollowViewModel.isFollowing.observe(this, Observer {
            followTagInterface.onFollowTagButtonClick(it)
        })
        // These two fire when loadCommunityBox pushes the models back during a reset or retry;
        // together they unlock loadPendingData.
        communityViewModel.resultAdsModel.observe(this, Observer {
            adsReady = true
            loadPendingData()
        })
        communityViewModel.resultAnnounceModel.observe(this, Observer {
            announceReady = true
            loadPendingData()
        })
    }

    /**
     * Every click event is filed under this page's name.
     */
    override fun onEventClick(action: String, label: String) {
        super.onEventClick(ResourceUtils.getString(R.string.ga_pageview_tab_first_page_home), action, label)
    }

    // start new: LoadMoreInterface
    override fun onViewLoadMoreClick() {
        // Passes a user or scroll load-more on to the interface supplied by the community view
        // model.
        loadMoreClickInterface.onLoadMoreClick()
    }

    override fun onViewLoadMoreCaseEmptyCaseEndCallback(
        baseNetworkState: MutableLiveData<NetworkState>,
        isCanLoadMore: Boolean,
        isCaseEmpty: Boolean,
        isCaseEnd: Boolean
    ) {
        // Acts only after a -13 state has armed it and the list can still load more while empty or
        // at its end; it starts one load, tells the community side with two false flags, and
        // disarms.
        if (loadMoreRequested && isCanLoadMore && (isCaseEmpty || isCaseEnd)) {
            loadMoreClickInterface.onLoadMoreClick()
            viewLoadMoreCommunityReturnDataInterface.onReturnData(false, false)
            loadMoreRequested = false
        }
    }
    // end new: LoadMoreInterface

    // start new: followUnFollow
    override fun onFollowTagButtonClick(tagName: String, followTagInterface: FollowTagInterface, viewType: Int) {
        // The latest clicking item is kept before the request starts, so the isFollowing result
        // reaches it.
        this.followTagInterface = followTagInterface
        followTag(tagName)
    }

    override fun onUnFollowTagButtonClick(tagName: String, followTagInterface: FollowTagInterface, viewType: Int) {
        this.followTagInterface = followTagInterface
        unFollowTag(tagName)
    }
    // end new: followUnFollow

    // Loads the boxes in a chain: 100 ads, 102 announce, 103 highlight; any other type shows everything.
    private fun showBoxByType(type: Int = 100) {
        when (type) {
            100 -> {
                displayBoxBannerAds()
            }
            102 -> {
                displayBoxAnnounce()
            }
            103 -> {
                displayBoxHighlight()
            }
            else -> {
                // Reached once highlights arrive, or with any type other than 100, 102 and 103:
                // the top list is rebuilt from the three current models, then the four box
                // fragments, the banner and the community list are set up in that order.
                tabFirstPageHomeModel.generateListData(
                    adsModel,
                    announceModel,
                    highlightModel,
                    currentNetworkState,
                    currentInitialLoad,
                    false,
                    true,
                    true
                )
                attachTopFragment()
                bindAdsBanner()
                attachPickFragment()
                attachRealtimeFragment()
                attachMyFeedFragment()
                loadCommunityBox()
            }
        }
    }

    private fun displayBoxBannerAds() {
        // Starts the ads load; its observer moves the chain on to 102.
        adsViewModel.loadAdsData(currentNetworkState, currentInitialLoad, ResourceUtils.getString(R.string.txt_first_page_home_ads), true)
    }

    private fun displayBoxAnnounce() {
        announceViewModel.loadAnnounceData(currentNetworkState, currentInitialLoad, ResourceUtils.getString(R.string.txt_first_page_home_announce))
    }

    private fun displayBoxHighlight() {
        highlightViewModel.loadHighlightData(currentNetworkState, currentInitialLoad)
    }

    /**
     * On a normal pass it loads the community list and installs the scroll trigger; during a reset
     * or retry it only hands the current models to the community view model, whose observers then
     * refresh or retry through loadPendingData.
     */
    private fun loadCommunityBox() {
        if (!needsReload && !announceChanged) {
            communityViewModel.loadData(
                emptyCaseEndCallback,
                fragmentInitialLoad,
                fragmentNetworkState,
                referrer,
                adsModel,
                announceModel,
                false,
                listRoom,
                false,
                false
            )

            // Infinite scroll for the bottom list, which lies inside the NestedScrollView; the
            // listener is installed again on every normal pass.
            requireView().findViewById<NestedScrollView>(AppResourceIds.ViewIds.nestedScrollViewFirstPageHome).setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { view, _, scrollY, _, oldScrollY ->
                if (communityViewModel.networkState.value == NetworkState.IDLE) {
                    if (view.getChildAt(view.childCount - 1) != null) {
                        // Bottom reached and scrolling down: for example with a 3000 px child and
                        // a 1000 px viewport, scrollY 2000 on a downward move qualifies.
                        if (scrollY >= view.getChildAt(view.childCount - 1).measuredHeight - view.measuredHeight && scrollY > oldScrollY) {
                            val rvFirstPageHomeBottom = requireView().findViewById<RecyclerView>(AppResourceIds.ViewIds.rvFirstPageHomeBottom)

                            // childCount is the number of attached item views, not the list size.
                            val visibleItemCount = rvFirstPageHomeBottom.layoutManager!!.childCount
                            val totalItemCount = rvFirstPageHomeBottom.layoutManager!!.itemCount
                            val pastVisibleItem = (rvFirstPageHomeBottom.layoutManager!! as LinearLayoutManager).findLastVisibleItemPosition()

                            // For example 5 attached views and last visible position 14 give 19,
                            // which meets an item count of 19 and starts a load-more.
                            if (visibleItemCount + pastVisibleItem >= totalItemCount) {
                                onViewLoadMoreClick()
                            }
                        }
                    }
                }
            })
        } else {
            // Setting these values delivers them at once to the observers registered in
            // observeAdsAndAnnounceChanges.
            communityViewModel.resultAdsModel.value = adsModel
            communityViewModel.resultAnnounceModel.value = announceModel
        }
    }

    // start no content
    override fun onNoContentButtonClick() {
    }

    companion object {

        fun newInstance(): TabFirstPageHomeFragment {
            // Built with an empty argument bundle; restoreArguments reads nothing of its own from
            // it.
            val args = Bundle()
            val fragment = TabFirstPageHomeFragment()
            fragment.arguments = args
            return fragment
        }

    }
}
