/*
 * Shows the home page's community tab as a paged topic list, built from a chain of loads: rooms
 * arrive first, then ads, then the announce, and only after that does the community view model
 * load or refresh topics. Observers registered in setupView drive that chain through handleAction.
 * The flags isAdsChange and isAnnounceChange decide whether the last step is a full loadData or a
 * refresh or retry, which runs once both results are handed back through communityViewModel. One
 * observer on fragmentInitialLoad maps network state codes to which container is visible, the
 * swipe refresher's state, toasts, dialogs and analytics. Follow and unfollow clicks from list
 * items go through FollowUnFollowViewModel, and each result is reported to the item that started
 * it.
 */
package com.jalnovan.android.app.new_code.ui.firstpage.jalnovan_community

import android.content.Context
import android.os.Bundle
import android.os.Handler
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.jalnovan.android.Jalnovan.com.R
import com.jalnovan.android.app.new_code.base.NewBaseFragment
import com.jalnovan.android.app.new_code.model.NetworkState
import com.jalnovan.android.app.new_code.repository.data.ads.get_frukt_ads.ResultAdsModel
import com.jalnovan.android.app.new_code.repository.data.announce.ResultAnnounceModel
import com.jalnovan.android.app.new_code.singleton.AnalyticSingleton
import com.jalnovan.android.app.new_code.singleton.AnalyticSingletonInterface
import com.jalnovan.android.app.new_code.ui.NewTopicItemPagedListAdapter
import com.jalnovan.android.app.new_code.ui.listener.LoadMoreClickInterface
import com.jalnovan.android.app.new_code.ui.listener.NoContentInterface
import com.jalnovan.android.app.new_code.ui.listener.ViewLoadMoreCaseEmptyCaseEndCallbackInterface
import com.jalnovan.android.app.new_code.ui.listener.ViewLoadMoreCommunityReturnDataInterface
import com.jalnovan.android.app.new_code.ui.listener.follow_un_follow.FollowTagInterface
import com.jalnovan.android.app.new_code.ui.listener.follow_un_follow.FollowUnFollowInterface
import com.jalnovan.android.app.new_code.utils.LogUtils
import com.jalnovan.android.app.new_code.viewmodel.AdsViewModel
import com.jalnovan.android.app.new_code.viewmodel.AnnounceViewModel
import com.jalnovan.android.app.new_code.viewmodel.CommunityViewModel
import com.jalnovan.android.app.new_code.viewmodel.FollowUnFollowViewModel
import com.jalnovan.android.app.ui.forum.FirstPageItemListener
import com.jalnovan.android.app.ui.main.MainTabActivity
import com.jalnovan.android.app.ui.room.list.RoomListViewModel
import com.jalnovan.android.common.dialog.AlertDialogFragment
import com.jalnovan.android.data.uimodel.Room
import com.jalnovan.android.domain.setting.AppPreferences
import com.jalnovan.androidx.base.BaseActivity
import com.jalnovan.androidx.extensions.ViewUtils
import com.jalnovan.androidx.extensions.parseAsHtml
import com.jalnovan.androidx.util.ResourceUtils
import kotlinx.android.synthetic.main.fragment_first_page_jalnovan_community.*
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The fragment passes itself, through the typed fields below, as the analytics, no-content, follow
 * and load-more callback to the adapter, its item listener and the community view model.
 */
class TabFirstPageJalnovanCommunityFragment(
    override val layoutResId: Int = R.layout.fragment_first_page_jalnovan_community
) : NewBaseFragment(layoutResId), AnalyticSingletonInterface, NoContentInterface, FollowUnFollowInterface, ViewLoadMoreCaseEmptyCaseEndCallbackInterface {

    private val communityViewModel: CommunityViewModel by viewModel()
    private val roomListViewModel: RoomListViewModel by viewModel()
    private val adsViewModel: AdsViewModel by viewModel()
    private val announceViewModel: AnnounceViewModel by viewModel()
    private val followUnFollowViewModel: FollowUnFollowViewModel by viewModel()
    /**
     * Supplies the stored topic view type that initAdapter gives to the adapter.
     */
    private val prefs: AppPreferences by inject()

    /**
     * These are self references typed as each interface, so the adapter, FirstPageItemListener and
     * loadData receive only the interface they need.
     */
    private val analyticSingletonInterface: AnalyticSingletonInterface = this
    private val followUnFollowInterface: FollowUnFollowInterface = this
    private val noContentInterface: NoContentInterface = this
    private val viewLoadMoreCaseEmptyCaseEndCallbackInterface: ViewLoadMoreCaseEmptyCaseEndCallbackInterface = this

    /**
     * This is set only in onAttach when the host is a MainTabActivity. initialize, initAdapter,
     * the analytics calls and the wrong-content button all read it, so the fragment needs that
     * host.
     */
    private lateinit var mActivity: MainTabActivity

    /**
     * Holds the item that started the latest follow or unfollow. The isFollowing observer reports
     * to it, so a button click must set it before a result arrives.
     */
    private lateinit var followTagInterface: FollowTagInterface

    private lateinit var listAdapter: NewTopicItemPagedListAdapter
    /**
     * Both are assigned by observers in initAdapter from communityViewModel and are used together
     * in onViewLoadMoreCaseEmptyCaseEndCallback.
     */
    private lateinit var loadMoreClickInterface: LoadMoreClickInterface
    private lateinit var viewLoadMoreCommunityReturnDataInterface: ViewLoadMoreCommunityReturnDataInterface
    /**
     * Latest ads and announce results, kept so loadCommunity can pass them to loadData or hand
     * them back to communityViewModel.
     */
    private var resultAdsModel: ResultAdsModel? = null
    private var resultAnnounceModel: ResultAnnounceModel? = null

    /**
     * Holds the login state seen last. Each loginStatus emission is compared with it, so only a
     * real change triggers a reload.
     */
    private var isLogin = false
    /**
     * isAdsChange and isAnnounceChange mark a reload as a refresh or a retry. While either is set,
     * loadCommunity skips loadData, and the topics observer clears both once a list arrives.
     */
    private var isAnnounceChange = false
    private var isAdsChange = false
    /**
     * resetAndReload sets isRefresh and isInitPageViewFirst, which make the list reappear one
     * second late. isRetry is set on code -13 and is consumed by the load-more callback.
     */
    private var isRefresh = false
    private var isInitPageViewFirst = false
    private var isRetry = false
    /**
     * Set when communityViewModel echoes back the ads or the announce result; loadPendingData
     * waits until both are true.
     */
    private var isAdsReady = false
    private var isAnnounceReady = false
    /**
     * Guards initialize, so the screen-view analytics and the first room load run once per
     * fragment instance.
     */
    private var isFirstDisplay: Boolean = true

    /**
     * Rooms from the latest rooms result, replaced in place each time and passed to loadData.
     */
    private val listRoom: ArrayList<Room> = ArrayList()

    private val screenName = ResourceUtils.getString(R.string.ga_pageview_tab_first_page_community)
    /**
     * Nothing in this fragment observes these two, so states that ads and announce loading post to
     * them do not reach observeNetworkState, which watches fragmentInitialLoad.
     */
    private val currentInitialLoad: MutableLiveData<NetworkState> = MutableLiveData()
    private val currentNetworkState: MutableLiveData<NetworkState> = MutableLiveData()

    private val DIALOG_ERROR = "dialog_error"

    /**
     * Hides every status container and shows only the list. It is called from the else branch of
     * the network observer, either directly or after a delay.
     */
    private fun showRecyclerView() {
        ViewUtils.setVisible(include_layout_no_internet_container, false)
        ViewUtils.setVisible(include_layout_something_wrong_container, false)
        ViewUtils.setVisible(include_layout_full_loading_container, false)
        ViewUtils.setVisible(rvFirstPageCommunity, true)
        ViewUtils.setVisible(include_layout_wrong_content_container, false)
    }

    companion object {
        /**
         * Returns the fragment with an empty argument bundle; layoutResId keeps its default.
         */
        fun newInstance(): TabFirstPageJalnovanCommunityFragment {
            val args = Bundle()
            val fragment = TabFirstPageJalnovanCommunityFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is MainTabActivity) {
            mActivity = context
        }
    }

    override fun restoreArguments(args: Bundle) {
        super.restoreArguments(args)
    }

    /**
     * The rooms observer registered in initRoomData calls handleAction, so it is what turns each
     * loadRooms call into the ads, announce and community chain.
     */
    override fun setupView() {
        super.setupView()
        initRoomData()
        initAdapter()
        observeNetworkState()
        observeAdsAndAnnounce()
        initButton()
        initRefresher()
    }

    /**
     * The body runs only on the first call. It records the screen view under the home page name
     * joined to screenName by "/" and starts the first rooms load; later calls do nothing.
     */
    override fun initialize() {
        if (isFirstDisplay) {
            AnalyticSingleton.getInstance().setAnalyticScreenView(
                mActivity as BaseActivity,
                ResourceUtils.getString(R.string.ga_pageview_home_page) + "/" + screenName,
                javaClass.simpleName)
            isFirstDisplay = false
            roomListViewModel.loadRooms()
        }
    }

    private fun initRoomData() {
        // The login state is captured before observing, so a first loginStatus emission that
        // matches it does not reload.
        isLogin = communityViewModel.accountManager.isLogin
        roomListViewModel.rooms.observe(this, Observer {
            // Room results without data are ignored, so such an emission starts no ads load.
            it.data?.let { listRoomTemp ->
                listRoom.clear()
                listRoom.addAll(listRoomTemp)
                handleAction()
            }
        })
        communityViewModel.accountManager.loginStatus().observe(this, Observer { isSignIn ->
            if (isLogin != isSignIn) {
                isLogin = isSignIn
                // Before the first display only isLogin is updated, and loading waits for
                // initialize.
                if (!isFirstDisplay) {
                    resetAndReload()
                }
            }
        })
    }

    /**
     * Both retry buttons mark the next load as an announce change, so loadPendingData ends with
     * communityViewModel.retry() instead of a new loadData. The wrong-content button closes the
     * host activity.
     */
    private fun initButton() {
        btnRetryNointernet.setOnClickListener {
            onEventClick(
                ResourceUtils.getString(R.string.ga_action_click),
                ResourceUtils.getString(R.string.ga_label_retry_no_internet)
            )
            isAnnounceChange = true
            roomListViewModel.loadRooms(true)
        }

        btnRetrySomethingWrong.setOnClickListener {
            onEventClick(
                ResourceUtils.getString(R.string.ga_action_click),
                ResourceUtils.getString(R.string.ga_label_retry_something_wrong)
            )
            isAnnounceChange = true
            roomListViewModel.loadRooms(true)
        }

        btnRetryWrongContent.setOnClickListener {
            onEventClick(
                ResourceUtils.getString(R.string.ga_action_click),
                ResourceUtils.getString(R.string.ga_label_no_data)
            )
            mActivity.finish()
        }
    }

    private fun initRefresher() {
        refresherFirstPageCommunity.run {
            // A pull goes through the same path as a login change.
            setOnRefreshListener {
                resetAndReload()
            }
        }
    }

    /**
     * Marks the reload as an ads change and a refresh, then reloads rooms with that flag as the
     * argument. For example, after a pull the rooms arrive, then ads and then the announce load.
     * loadCommunity sees isAdsChange and hands both results to communityViewModel, and
     * loadPendingData calls refresh() but calls retry() only if isAnnounceChange was also set.
     */
    private fun resetAndReload() {
        isAdsChange = true
        isInitPageViewFirst = true
        isRefresh = true

        roomListViewModel.loadRooms(isAdsChange)
    }

    // Runs only once both the ads and the announce results have arrived
    private fun loadPendingData() {
        // The first echoed result sets only its own flag, and this check fails. The second finds
        // both true; if both change flags are set, refresh() runs before retry().
        if (isAdsReady && isAnnounceReady) {
            if (isAdsChange) {
                communityViewModel.refresh()
            }

            if (isAnnounceChange) {
                communityViewModel.retry()
            }

            // Cleared so the next reload must deliver both results again before anything is
            // triggered.
            isAdsReady = false
            isAnnounceReady = false
        }
    }

    // 100: ads, 102: announce, 107: community
    private fun handleAction(actionType: Int = 100) {
        // The default of 100 lets the rooms observer start with ads. Each result observer then
        // calls the next code, and any other code does nothing.
        when (actionType) {
            100 -> loadAdsData()
            102 -> loadAnnounceData()
            107 -> loadCommunity()
        }
    }

    private fun initAdapter() {
        // The adapter gets the empty-room text and the analytics callback. Its item listener gets
        // only the analytics, no-content and follow callbacks, and its other slots are null.
        listAdapter = NewTopicItemPagedListAdapter(
            mActivity as BaseActivity,
            ResourceUtils.getString(R.string.txt_empty_room_description),
            analyticSingletonInterface
        )
        listAdapter.setTypeTopicViewList(prefs.getTypeTopicViewList())
        listAdapter.setOnForumItemClickListener(
            FirstPageItemListener(
                this,
                analyticSingletonInterface,
                null,
                noContentInterface,
                null,
                null,
                null,
                null,
                followUnFollowInterface
            )
        )
        // Retry from a failed page goes straight to communityViewModel.retry(), not through the
        // rooms chain.
        listAdapter.setRetryListener {
            communityViewModel.retry()
        }
        rvFirstPageCommunity.adapter = listAdapter
        // Each new list ends any pending ads or announce change, so the next rooms result leads to
        // a full loadData again.
        communityViewModel.topics.observe(this, Observer {
            listAdapter.submitList(it)
            isAdsChange = false
            isAnnounceChange = false
        })

        communityViewModel.loadMoreClickInterface.observe(this, Observer {
            loadMoreClickInterface = it
        })

        communityViewModel.viewLoadMoreCommunityReturnDataInterface.observe(this, Observer {
            viewLoadMoreCommunityReturnDataInterface = it
        })
    }

    /**
     * Maps each fragmentInitialLoad code to screen state. Every branch stops the refresh spinner,
     * and the full-screen codes also disable pulling.
     */
    private fun observeNetworkState() {
        fragmentInitialLoad.observe(this, Observer {
            if (it != null) {
                refresherFirstPageCommunity.isRefreshing = false
                when (it.code) {
                    -11 -> {
                        // Wrong content: only its container shows, pulling is disabled, and the
                        // no-data screen view is logged.
                        ViewUtils.setVisible(include_layout_no_internet_container, false)
                        ViewUtils.setVisible(include_layout_something_wrong_container, false)
                        ViewUtils.setVisible(include_layout_full_loading_container, false)
                        ViewUtils.setVisible(rvFirstPageCommunity, false)
                        ViewUtils.setVisible(include_layout_wrong_content_container, true)
                        refresherFirstPageCommunity.isRefreshing = false
                        refresherFirstPageCommunity.isEnabled = false
                        AnalyticSingleton.getInstance().setAnalyticScreenView(mActivity as BaseActivity, ResourceUtils.getString(R.string.ga_no_data), javaClass.simpleName)
                    }
                    -9 -> {
                        // Shows an error dialog under the DIALOG_ERROR tag. It uses the error's
                        // message parsed as HTML, or the generic text when the message is null.
                        // Container visibility is left as it was and pulling stays enabled.
                        refresherFirstPageCommunity.isRefreshing = false
                        refresherFirstPageCommunity.isEnabled = true
                        val builder = AlertDialogFragment.AlertDialogBuilder(requireContext())
                        builder.setTitle(ResourceUtils.getString(R.string.txt_dialog_title))
                        builder.setMessage(if (it.error!!.message != null) it.error.message!!.parseAsHtml() else ResourceUtils.getString(R.string.txt_something_wrong))
                        builder.setPositiveButton(ResourceUtils.getString(R.string.common_ok))
                            .build()
                            .show(childFragmentManager, DIALOG_ERROR)
                    }
                    -8 -> {
                        // Only stops and disables the refresher; the containers keep their current
                        // visibility.
                        refresherFirstPageCommunity.isRefreshing = false
                        refresherFirstPageCommunity.isEnabled = false
                    }
                    -6 -> {
                        // Full-screen loading replaces the list, and pulling is disabled.
                        ViewUtils.setVisible(include_layout_no_internet_container, false)
                        ViewUtils.setVisible(include_layout_something_wrong_container, false)
                        ViewUtils.setVisible(include_layout_full_loading_container, true)
                        ViewUtils.setVisible(rvFirstPageCommunity, false)
                        ViewUtils.setVisible(include_layout_wrong_content_container, false)
                        refresherFirstPageCommunity.isRefreshing = false
                        refresherFirstPageCommunity.isEnabled = false
                    }
                    -5 -> {
                        ViewUtils.setVisible(include_layout_no_internet_container, false)
                        // Something went wrong: only that container shows, and the matching screen
                        // view is logged.
                        ViewUtils.setVisible(include_layout_something_wrong_container, true)
                        ViewUtils.setVisible(include_layout_full_loading_container, false)
                        ViewUtils.setVisible(rvFirstPageCommunity, false)
                        ViewUtils.setVisible(include_layout_wrong_content_container, false)
                        refresherFirstPageCommunity.isRefreshing = false
                        refresherFirstPageCommunity.isEnabled = false
                        AnalyticSingleton.getInstance().setAnalyticScreenView(mActivity as BaseActivity, ResourceUtils.getString(R.string.ga_something_wrong), javaClass.simpleName)
                    }
                    -4 -> {
                        // No internet: only that container shows, and the matching screen view is
                        // logged.
                        ViewUtils.setVisible(include_layout_no_internet_container, true)
                        ViewUtils.setVisible(include_layout_something_wrong_container, false)
                        ViewUtils.setVisible(include_layout_full_loading_container, false)
                        ViewUtils.setVisible(rvFirstPageCommunity, false)
                        ViewUtils.setVisible(include_layout_wrong_content_container, false)
                        refresherFirstPageCommunity.isRefreshing = false
                        refresherFirstPageCommunity.isEnabled = false
                        AnalyticSingleton.getInstance().setAnalyticScreenView(mActivity as BaseActivity, ResourceUtils.getString(R.string.ga_no_internet), javaClass.simpleName)
                    }
                    else -> {
                        // Every other code, -10, -3 and -13 among them, reaches the adapter and
                        // re-enables pulling. A label is set only when the code and message match
                        // one of four pairs. For example, -10 with txt_loadmore_try_again gives
                        // the no-internet label plus a toast, while -10 with
                        // txt_first_loadmore_fail gives the same label without a toast.
                        var label: String? = null

                        when {
                            it.code == -10 && it.error!!.message == ResourceUtils.getString(
                                R.string.txt_loadmore_try_again
                            ) -> {
                                label = ResourceUtils.getString(R.string.ga_no_internet)
                                LogUtils.showToast(ResourceUtils.getString(R.string.txt_toast_no_internet))
                            }
                            it.code == -3 && it.error!!.message == ResourceUtils.getString(
                                R.string.txt_loadmore_try_again
                            ) -> {
                                label = ResourceUtils.getString(R.string.ga_something_wrong)
                                LogUtils.showToast(ResourceUtils.getString(R.string.txt_toast_something_wrong))
                            }
                            it.code == -10 && it.error!!.message == ResourceUtils.getString(
                                R.string.txt_first_loadmore_fail
                            ) -> {
                                label = ResourceUtils.getString(R.string.ga_no_internet)
                            }
                            it.code == -3 && it.error!!.message == ResourceUtils.getString(
                                R.string.txt_first_loadmore_fail
                            ) -> {
                                label = ResourceUtils.getString(R.string.ga_something_wrong)
                            }
                        }

                        // After resetAndReload, the list is shown one second later, and only for
                        // the first state, since isRefresh is then cleared. Later states in that
                        // mode leave visibility alone. Without a reload, each state shows the list
                        // at once.
                        if (isInitPageViewFirst) {
                            if (isRefresh) {
                                val handler = Handler()
                                handler.postDelayed({
                                    // The view may be gone when the delay ends, so the containers
                                    // are touched only while it exists.
                                    if (view != null) {
                                        showRecyclerView()
                                    }
                                }, 1000)
                                isRefresh = false
                            }
                        } else {
                            showRecyclerView()
                        }

                        // Without a label, the adapter gets the two-argument NetworkState; with
                        // one, it also gets screenName and the label.
                        if (label == null) {
                            listAdapter.setNetworkState(
                                NetworkState(
                                    it.code,
                                    it.error
                                )
                            )
                        } else {
                            listAdapter.setNetworkState(
                                NetworkState(
                                    it.code,
                                    it.error,
                                    screenName,
                                    label
                                )
                            )
                        }

                        refresherFirstPageCommunity.isRefreshing = false
                        refresherFirstPageCommunity.isEnabled = true
                        // Code -13 arms the one-shot load-more retry that
                        // onViewLoadMoreCaseEmptyCaseEndCallback performs.
                        if (it.code == -13) {
                            isRetry = true
                        }
                    }
                }
            }
        })
    }

    /**
     * Chains ads into the announce and the announce into community. Separately, it waits for
     * communityViewModel to echo back both results before calling loadPendingData.
     */
    private fun observeAdsAndAnnounce() {
        adsViewModel.resultAdsModel.observe(this, Observer {
            resultAdsModel = it
            handleAction(102)
        })

        announceViewModel.getResultAnnounceModel().observe(this, Observer {
            resultAnnounceModel = it
            handleAction(107)
        })

        followUnFollowViewModel.isFollowing.observe(this, Observer {
            // Sends each follow or unfollow result to the item stored by the last button click.
            followTagInterface.onFollowTagButtonClick(it)
        })

        communityViewModel.resultAdsModel.observe(this, Observer {
            isAdsReady = true
            loadPendingData()
        })

        communityViewModel.resultAnnounceModel.observe(this, Observer {
            isAnnounceReady = true
            loadPendingData()
        })
    }

    private fun loadAdsData() {
        // Ads loading reports through the fragment's own currentNetworkState and
        // currentInitialLoad, not the screen's state.
        adsViewModel.loadAdsData(
            currentNetworkState,
            currentInitialLoad,
            ResourceUtils.getString(R.string.txt_first_page_home_ads),
            true
        )
    }

    private fun loadAnnounceData() {
        announceViewModel.loadAnnounceData(
            currentInitialLoad,
            currentNetworkState,
            ResourceUtils.getString(R.string.txt_first_page_home_announce)
        )
    }

    private fun loadCommunity() {
        // With no pending change, this starts a full loadData with the rooms, ads and announce.
        // Otherwise it only assigns the two results to communityViewModel, whose observers set the
        // ready flags and let loadPendingData choose refresh or retry. The ads value is assigned
        // before the announce value.
        if (!isAdsChange && !isAnnounceChange) {
            communityViewModel.loadData(
                viewLoadMoreCaseEmptyCaseEndCallbackInterface, fragmentInitialLoad, fragmentNetworkState,
                screenName,
                resultAdsModel,
                resultAnnounceModel,
                true,
                listRoom,
                false, false
            )
        } else {
            communityViewModel.resultAdsModel.value = resultAdsModel
            communityViewModel.resultAnnounceModel.value = resultAnnounceModel
        }
    }

    private fun getTagFollow(tagName: String) {
        // Follow and unfollow requests report through fragmentInitialLoad, so their states reach
        // observeNetworkState like any list state.
        followUnFollowViewModel.getTagFollow(fragmentInitialLoad, fragmentNetworkState, tagName)
    }

    private fun getTagUnFollow(tagName: String) {
        followUnFollowViewModel.getTagUnFollow(fragmentInitialLoad, fragmentNetworkState, tagName)
    }

    override fun onEventClick(action: String, label: String) {
        // Sends click events with this tab's screen name.
        super.onEventClick(screenName, action, label)
    }

    override fun onFollowTagButtonClick(
        tagName: String,
        followTagInterface: FollowTagInterface,
        viewType: Int
    ) {
        // The clicked item's callback is stored before the request, so the isFollowing observer
        // can report back to it; viewType is not used here.
        this.followTagInterface = followTagInterface
        getTagFollow(tagName)
    }

    override fun onUnFollowTagButtonClick(
        tagName: String,
        followTagInterface: FollowTagInterface,
        viewType: Int
    ) {
        // Stored before the request for the same reason as in the follow case.
        this.followTagInterface = followTagInterface
        getTagUnFollow(tagName)
    }

    override fun onNoContentButtonClick() {
    }

    override fun onViewLoadMoreCaseEmptyCaseEndCallback(
        baseNetworkState: MutableLiveData<NetworkState>,
        isCanLoadMore: Boolean,
        isCaseEmpty: Boolean,
        isCaseEnd: Boolean
    ) {
        // Acts only when a -13 state armed isRetry, more can load, and the list is empty or at its
        // end. It then triggers a load-more click, reports false and false back, and disarms the
        // retry. baseNetworkState is not used.
        if (isRetry) {
            if (isCanLoadMore && (isCaseEmpty || isCaseEnd)) {
                loadMoreClickInterface.onLoadMoreClick()
                viewLoadMoreCommunityReturnDataInterface.onReturnData(
                    false,
                    false
                )
                isRetry = false
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
