/*
 * Shows the "my feed" tab as one paged list, built by a chain of loads in a fixed order: ads,
 * announcement, followed tags, then either the feed directly or tag recommend, tag hit and then
 * the feed. initLoadData starts each step from a numeric code, and the observers registered in
 * initResultData start the next step when a result arrives. Along the way the announcement and tag
 * sections are collected in listSort, the ads and followed-tag results are kept in fields, and all
 * of these are handed to MyFeedViewModel.loadData. The shared fragmentInitialLoad state chooses
 * which full-screen container is visible. Follow and unfollow clicks from list rows go through
 * FollowUnFollowViewModel and keep totalTagFollow and the sticky header in step.
 */
package com.jalnovan.android.app.new_code.ui.di

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.os.Handler
import android.view.View
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.paging.PagedList
import com.jalnovan.android.Jalnovan.com.R
import com.jalnovan.android.app.new_code.base.NewBaseFragment
import com.jalnovan.android.app.new_code.model.NetworkState
import com.jalnovan.android.app.new_code.repository.data.ads.get_frukt_ads.ResultAdsModel
import com.jalnovan.android.app.new_code.repository.data.announce.ResultAnnounceModel
import com.jalnovan.android.app.new_code.repository.data.announce.ResultDataModel
import com.jalnovan.android.app.new_code.repository.data.home.ResultTagHitModel
import com.jalnovan.android.app.new_code.repository.data.home.ResultTagRecommendModel
import com.jalnovan.android.app.new_code.repository.data.tag.get_my_follow_tag.ResultGetMyFollowTagDataModel
import com.jalnovan.android.app.new_code.repository.data.tag.get_my_follow_tag.ResultGetMyFollowTagModel
import com.jalnovan.android.app.new_code.singleton.AnalyticSingleton
import com.jalnovan.android.app.new_code.singleton.AnalyticSingletonInterface
import com.jalnovan.android.app.new_code.ui.FirstPageItemPagedListAdapter
import com.jalnovan.android.app.new_code.ui.listener.follow_un_follow.FollowTagInterface
import com.jalnovan.android.app.new_code.ui.listener.follow_un_follow.FollowUnFollowInterface
import com.jalnovan.android.app.new_code.ui.listener.login.LoginInterface
import com.jalnovan.android.app.new_code.ui.listener.more_item.MoreItemInterface
import com.jalnovan.android.app.new_code.ui.listener.sticky_header.FollowTagStickyHeaderInterface
import com.jalnovan.android.app.new_code.ui.listener.sticky_header.FollowTagStickyInterface
import com.jalnovan.android.app.new_code.ui.listener.title_header.SubTitleHeaderInterface
import com.jalnovan.android.app.new_code.ui.login.LoginActivity
import com.jalnovan.android.app.new_code.ui.widget.recyclerview.StickyHeaderTouchListener
import com.jalnovan.android.app.new_code.utils.LogUtils
import com.jalnovan.android.app.new_code.viewmodel.AdsViewModel
import com.jalnovan.android.app.new_code.viewmodel.AnnounceViewModel
import com.jalnovan.android.app.new_code.viewmodel.FollowUnFollowViewModel
import com.jalnovan.android.app.new_code.viewmodel.MyFeedViewModel
import com.jalnovan.android.app.new_code.viewmodel.MyFollowTagViewModel
import com.jalnovan.android.app.new_code.viewmodel.TagHitViewModel
import com.jalnovan.android.app.new_code.viewmodel.TagRecommendViewModel
import com.jalnovan.android.app.ui.forum.ForumItemClickHandler
import com.jalnovan.android.app.ui.main.MainTabActivity
import com.jalnovan.android.app.ui.tag.tags.TagsActivity
import com.jalnovan.android.common.dialog.AlertDialogFragment
import com.jalnovan.android.data.uimodel.MoreItem
import com.jalnovan.android.data.uimodel.TagHit
import com.jalnovan.android.data.uimodel.TagRecommend
import com.jalnovan.android.domain.account.AccountManager
import com.jalnovan.android.domain.setting.AppPreferences
import com.jalnovan.android.manager.analytic.AnalyticsHelper
import com.jalnovan.androidx.base.BaseActivity
import com.jalnovan.androidx.extensions.setVisible
import com.jalnovan.androidx.extensions.toHtml
import com.jalnovan.androidx.util.ResourceUtils
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration
import kotlinx.android.synthetic.main.fragment_first_page_my_feed.*
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Fragment that owns the feed list, its sticky header decoration and the pull-to-refresh control,
 * and handles the row callbacks that the adapter's click handler forwards to it.
 */
class TabFirstPageMyFeedFragment(
    override val layoutResId: Int = R.layout.fragment_first_page_my_feed
) : NewBaseFragment(layoutResId),
    AnalyticSingletonInterface,
    LoginInterface,
    SubTitleHeaderInterface,
    FollowUnFollowInterface,
    FollowTagStickyInterface,
    MoreItemInterface,
    AlertDialogFragment.OnDialogFragmentListener {

    /**
     * Every view model here is scoped to this fragment, so each result LiveData observed in
     * initResultData belongs to this screen alone.
     */
    private val myFollowTagViewModel: MyFollowTagViewModel by viewModel()
    private val adsViewModel: AdsViewModel by viewModel()
    private val announceViewModel: AnnounceViewModel by viewModel()
    private val tagRecommendViewModel: TagRecommendViewModel by viewModel()
    private val tagHitViewModel: TagHitViewModel by viewModel()
    private val myFeedViewModel: MyFeedViewModel by viewModel()
    private val followUnFollowViewModel: FollowUnFollowViewModel by viewModel()

    private val accountManager: AccountManager by inject()
    private val analyticsHelper: AnalyticsHelper by inject()
    private val prefs: AppPreferences by inject()

    /**
     * These fields reference this fragment through each listener interface, so
     * ForumItemClickHandler and the adapter receive the fragment as each separate role.
     */
    private val analyticSingletonInterface: AnalyticSingletonInterface = this
    private val loginInterface: LoginInterface = this
    private val subTitleHeaderInterface: SubTitleHeaderInterface = this
    private val followUnFollowInterface: FollowUnFollowInterface = this
    private val followTagStickyInterface: FollowTagStickyInterface = this
    private val moreItemInterface: MoreItemInterface = this

    /**
     * Row limits read from integer resources; limitMyFollowTag also decides whether the tag
     * sections and sticky header appear (see the followed-tag observer).
     */
    private val limitMyFollowTag = ResourceUtils.getInteger(R.integer.default_my_feed_my_follow_tag)
    private val limitTagRecommend = ResourceUtils.getInteger(R.integer.default_my_feed_tag_recommend)
    private val limitTagHit = ResourceUtils.getInteger(R.integer.default_my_feed_tag_hit)
    private val limitMyFeed = ResourceUtils.getInteger(R.integer.default_list_api_limit)
    /**
     * Analytics category for this tab, used as the prefix in onEventClick and passed to the feed
     * load.
     */
    private val category = ResourceUtils.getString(R.string.ga_pageview_tab_first_page_my_feed)
    /**
     * Sections gathered during one load chain (announcement, tag recommend, tag hit), in the order
     * their results arrive; onRefresher clears it so a new chain does not add them twice.
     */
    private val listSort = ArrayList<Any>()

    private val TYPE_CLICK_INFORMATION = "TYPE_CLICK_INFORMATION"
    private val DIALOG_ERROR = "dialog_error"

    private lateinit var mActivity: BaseActivity
    private lateinit var listAdapter: FirstPageItemPagedListAdapter
    private lateinit var stickyHeader: StickyRecyclerHeadersDecoration
    private lateinit var followTagInterface: FollowTagInterface

    /**
     * Set to false by the first initialize, which also separates the first load from later
     * login-driven refreshes.
     */
    private var isFirstDisplay = true
    /**
     * Mirrors whether stickyHeader is currently added to the RecyclerView, so initStickyHeader
     * never adds or removes it twice.
     */
    private var isStickyHeader = false
    /**
     * Set by the adapter through onSubmitTagFavoritesButtonClick; a click on header 8 refreshes
     * only while this is true.
     */
    private var isSubmitTagFavoritesClick = false
    private var isRetry = false
    private var isRefresh = false
    /**
     * True when the user follows at least limitMyFollowTag tags, so the feed loads without the tag
     * sections; false when fewer are followed or the login check fails.
     */
    private var isLoadData = false
    /**
     * These three flags record that each of the three values posted in loadDataMyFeed has reached
     * its observer; checkRetryAndRefresh acts only when all three are set.
     */
    private var isAdsChange = false
    private var isGetMyFollowTagChange = false
    private var isLoadDataChange = false
    /**
     * Becomes true once a paged list has reached the adapter; after that, refresh and retry reuse
     * the existing feed source instead of calling loadData again.
     */
    private var isSubmitList = false

    private var resultAdsModel: ResultAdsModel? = null
    private var resultGetMyFollowTagDataModel: List<ResultGetMyFollowTagDataModel>? = null
    private var followTagStickyHeaderInterface: FollowTagStickyHeaderInterface? = null

    private var tagName = ""
    /**
     * tagName and viewType remember the last follow or unfollow click, so the isFollowing observer
     * knows which tag and which section to mirror.
     */
    private var viewType = 0
    private var totalTagFollow = 0
    /**
     * Set by onRefresher and cleared after the first matching network state, so a refresh shows
     * content only once and after a delay.
     */
    private var isRefresherNetworkState = false
    private var isInitPageViewFirst = false
    private var isLogin = false

    /**
     * mActivity is assigned only when the host is MainTabActivity; under any other host the
     * lateinit field stays unset and its first use throws.
     */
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
     * Without the sticky header a plain rebind is enough; with it, the header counts are copied
     * into the items first.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        if (!isStickyHeader) {
            listAdapter.notifyDataSetChanged()
        } else {
            stickyHeaderNotifyDataSetChanged()
        }
    }

    override fun screeTracking() {
        analyticsHelper.trackScreen(this)
    }

    /**
     * Only the full loading container is visible until the first network state arrives.
     */
    override fun setupView() {
        super.setupView()
        include_layout_no_internet_container.setVisible(false)
        include_layout_something_wrong_container.setVisible(false)
        include_layout_full_loading_container.setVisible(true)
        include_layout_wrong_content_container.setVisible(false)

        // Setup order: login observer, result observers, adapter with the paged list observer,
        // network state observer, buttons, then pull-to-refresh.
        initInstances()
        initResultData()
        initAdapter()
        initAfterAdapter()
        initButton()
        initRefresher()
    }

    /**
     * Runs the page-view analytics and starts the load chain only on the first call; later calls
     * do nothing. The screen name is the home page label, a slash, then category.
     */
    override fun initialize() {
        if (isFirstDisplay) {
            val screen = ResourceUtils.getString(R.string.ga_pageview_home_page) + "/" + category
            AnalyticSingleton.getInstance().setAnalyticScreenView(mActivity, screen, this.javaClass.simpleName)
            isFirstDisplay = false
            initLoadData()
        }
    }

    /**
     * The cached login state filters the first emission: an equal value is ignored, and a change
     * refreshes the page only once the first load has been started.
     */
    private fun initInstances() {
        isLogin = accountManager.isLogin
        accountManager.getLoginLiveData().observe(this, Observer<Boolean> { loginStatus ->
            if (isLogin != loginStatus) {
                isLogin = loginStatus
                if (!isFirstDisplay) {
                    onRefresher()
                }
            }
        })
    }

    /**
     * Builds the adapter with the stored topic view type and a click handler that sends the login,
     * subtitle, follow, sticky header and more-item callbacks back to this fragment.
     */
    private fun initAdapter() {
        val emptyDescription = ResourceUtils.getString(R.string.txt_empty_room_description)
        listAdapter = FirstPageItemPagedListAdapter(mActivity, emptyDescription, analyticSingletonInterface)
        listAdapter.setTypeTopicViewList(prefs.typeTopicViewList)
        listAdapter.setOnForumItemClickListener(ForumItemClickHandler(
            this,
            analyticSingletonInterface,
            null,
            null,
            null,
            null,
            loginInterface,
            subTitleHeaderInterface,
            followUnFollowInterface,
            followTagStickyInterface,
            moreItemInterface
        ))
        // The adapter's own click listener retries the paged feed through the view model.
        listAdapter.setClickListener {
            myFeedViewModel.retry()
        }

        rvFirstPageMyFeed.adapter = listAdapter
        // The cast fails at runtime unless the adapter implements StickyRecyclerHeadersAdapter.
        // The decoration is created here but only added to the list by initStickyHeader(true).
        stickyHeader = StickyRecyclerHeadersDecoration(listAdapter as StickyRecyclerHeadersAdapter<*>)
        val touchListener = StickyHeaderTouchListener(rvFirstPageMyFeed, stickyHeader)
        touchListener.setOnHeaderClickListener(object : StickyHeaderTouchListener.OnHeaderClickListener {
            // Header clicks are caught by the touch listener because decorations draw headers
            // rather than adding views that could take clicks.
            override fun onHeaderClick(view: View, position: Int, headerId: Long, isClick: Boolean) {
                // Header id 8 is the submit tag favorites header
                if (headerId == 8L) {
                    // Refreshes the whole page only when the header reports a real click and the
                    // submit button is active; for example, after
                    // onSubmitTagFavoritesButtonClick(false), a tap on header 8 does nothing.
                    if (isClick && isSubmitTagFavoritesClick) {
                        onEventClick(
                            ResourceUtils.getString(R.string.ga_action_click),
                            ResourceUtils.getString(R.string.ga_label_submit_tag)
                        )
                        onRefresher()
                    }
                }
            }
        })
        rvFirstPageMyFeed.addOnItemTouchListener(touchListener)

        // Every new paged list goes to the adapter. When isLoadData is false, a retry is posted
        // one second later. Submitting also ends the current refresh or retry cycle by clearing
        // both flags.
        myFeedViewModel.topics.observe(this, Observer<PagedList<Any>> { feed ->
            listAdapter.submitList(feed)
            if (!isLoadData) {
                Handler().postDelayed({ myFeedViewModel.retry() }, 1000L)
            }
            isSubmitList = true
            isRefresh = false
            isRetry = false
        })
    }

    private fun initAfterAdapter() {
        // Maps each status of the shared initial load state to which containers show and whether
        // pull-to-refresh is enabled; a null state is ignored.
        fragmentInitialLoad.observe(this, Observer<NetworkState> { state ->
            if (state != null) {
                refresherFirstPageMyFeed.isRefreshing = false
                when (state.status) {
                    -11 -> {
                        include_layout_no_internet_container.setVisible(false)
                        include_layout_something_wrong_container.setVisible(false)
                        include_layout_full_loading_container.setVisible(false)
                        include_layout_wrong_content_container.setVisible(true)
                        layout_container.setVisible(false)
                        refresherFirstPageMyFeed.isRefreshing = false
                        refresherFirstPageMyFeed.isEnabled = false
                        AnalyticSingleton.getInstance().setAnalyticScreenView(
                            mActivity,
                            ResourceUtils.getString(R.string.ga_no_data),
                            this.javaClass.simpleName
                        )
                    }
                    -9 -> {
                        refresherFirstPageMyFeed.isRefreshing = false
                        refresherFirstPageMyFeed.isEnabled = true
                        val builder = AlertDialogFragment.Builder(requireContext())
                        builder.setTitle(ResourceUtils.getString(R.string.txt_dialog_title))
                        if (state.throwable!!.message != null) {
                            builder.setMessage(state.throwable!!.message!!.toHtml())
                        } else {
                            builder.setMessage(ResourceUtils.getString(R.string.txt_something_wrong))
                        }
                        val dialog = builder.setPositiveButton(ResourceUtils.getString(R.string.common_ok)).build()
                        dialog.show(childFragmentManager, DIALOG_ERROR)
                    }
                    -8 -> {
                        refresherFirstPageMyFeed.isRefreshing = false
                        refresherFirstPageMyFeed.isEnabled = false
                    }
                    -6 -> {
                        include_layout_no_internet_container.setVisible(false)
                        include_layout_something_wrong_container.setVisible(false)
                        include_layout_full_loading_container.setVisible(true)
                        include_layout_wrong_content_container.setVisible(false)
                        layout_container.setVisible(false)
                        refresherFirstPageMyFeed.isRefreshing = false
                        refresherFirstPageMyFeed.isEnabled = false
                    }
                    -5 -> {
                        include_layout_no_internet_container.setVisible(false)
                        include_layout_something_wrong_container.setVisible(true)
                        include_layout_full_loading_container.setVisible(false)
                        include_layout_wrong_content_container.setVisible(false)
                        layout_container.setVisible(false)
                        refresherFirstPageMyFeed.isRefreshing = false
                        refresherFirstPageMyFeed.isEnabled = false
                        AnalyticSingleton.getInstance().setAnalyticScreenView(
                            mActivity,
                            ResourceUtils.getString(R.string.ga_something_wrong),
                            this.javaClass.simpleName
                        )
                    }
                    -4 -> {
                        include_layout_no_internet_container.setVisible(true)
                        include_layout_something_wrong_container.setVisible(false)
                        include_layout_full_loading_container.setVisible(false)
                        include_layout_wrong_content_container.setVisible(false)
                        layout_container.setVisible(false)
                        refresherFirstPageMyFeed.isRefreshing = false
                        refresherFirstPageMyFeed.isEnabled = false
                        AnalyticSingleton.getInstance().setAnalyticScreenView(
                            mActivity,
                            ResourceUtils.getString(R.string.ga_no_internet),
                            this.javaClass.simpleName
                        )
                    }
                    else -> {
                        // Any other status shows the list. For -10 and -3 the throwable message is
                        // compared with two resource strings to choose an analytics label, and the
                        // "try again" message also shows a toast; these statuses must carry a
                        // throwable.
                        var screenLabel: String? = null
                        if (state.status == -10 && state.throwable!!.message == ResourceUtils.getString(R.string.txt_loadmore_try_again)) {
                            screenLabel = ResourceUtils.getString(R.string.ga_no_internet)
                            LogUtils.showToast(ResourceUtils.getString(R.string.txt_toast_no_internet))
                        } else if (state.status == -3 && state.throwable!!.message == ResourceUtils.getString(R.string.txt_loadmore_try_again)) {
                            screenLabel = ResourceUtils.getString(R.string.ga_something_wrong)
                            LogUtils.showToast(ResourceUtils.getString(R.string.txt_toast_something_wrong))
                        } else if (state.status == -10 && state.throwable!!.message == ResourceUtils.getString(R.string.txt_first_loadmore_fail)) {
                            screenLabel = ResourceUtils.getString(R.string.ga_no_internet)
                        } else if (state.status == -3 && state.throwable!!.message == ResourceUtils.getString(R.string.txt_first_loadmore_fail)) {
                            screenLabel = ResourceUtils.getString(R.string.ga_something_wrong)
                        }

                        // During a refresh of a page loaded with isLoadData true, the content is
                        // shown one second after the first state only, and not at all for later
                        // states. The view null check covers the fragment view being gone when the
                        // delay ends. In every other case the content is shown at once.
                        if (isLoadData) {
                            if (isInitPageViewFirst) {
                                if (isRefresherNetworkState) {
                                    Handler().postDelayed({ if (view != null) showData() }, 1000L)
                                    isRefresherNetworkState = false
                                }
                            } else {
                                showData()
                            }
                        } else {
                            showData()
                        }

                        // The adapter gets the state either with the category and label or without
                        // them, so its status row can report the same screen as the toasts.
                        if (screenLabel == null) {
                            listAdapter.setNetworkState(NetworkState(state.status, state.throwable))
                        } else {
                            listAdapter.setNetworkState(NetworkState(state.status, state.throwable, category, screenLabel))
                        }
                        refresherFirstPageMyFeed.isRefreshing = false
                        // Pull-to-refresh is enabled after this branch only for a logged-in user.
                        refresherFirstPageMyFeed.isEnabled = accountManager.isLogin
                    }
                }
            }
        })
    }

    /**
     * Hides every full-screen container and shows the list container, the reverse of the error
     * branches.
     */
    private fun showData() {
        include_layout_no_internet_container.setVisible(false)
        include_layout_something_wrong_container.setVisible(false)
        include_layout_full_loading_container.setVisible(false)
        include_layout_wrong_content_container.setVisible(false)
        layout_container.setVisible(true)
    }

    private fun initButton() {

        btnRetryNointernet.apply {
            setOnClickListener {
                onEventClick(
                    ResourceUtils.getString(R.string.ga_action_click),
                    ResourceUtils.getString(R.string.ga_label_retry_no_internet)
                )
                // Both retry buttons mark the cycle as a retry and restart the chain from the ads
                // step. loadDataMyFeed then either loads again or retries the existing source.
                isRetry = true
                initLoadData()
            }
        }

        btnRetrySomethingWrong.apply {
            setOnClickListener {
                onEventClick(
                    ResourceUtils.getString(R.string.ga_action_click),
                    ResourceUtils.getString(R.string.ga_label_retry_something_wrong)
                )
                isRetry = true
                initLoadData()
            }
        }

        btnRetryWrongContent.apply {
            setOnClickListener {
                onEventClick(
                    ResourceUtils.getString(R.string.ga_action_click),
                    ResourceUtils.getString(R.string.ga_label_no_data)
                )
                // The wrong-content button closes the hosting activity instead of reloading.
                mActivity.finish()
            }
        }
    }

    private fun initRefresher() {
        refresherFirstPageMyFeed.setOnRefreshListener {
            onRefresher()
        }
    }

    // Each result observer triggers the next load step by its code
    private fun initLoadData(type: Int = 100) {
        when (type) {
            100 -> getAds()
            102 -> getAnnounce()
            201 -> getTagHit()
            203 -> getTagRecommend()
            206 -> getMyFollowTag()
            208 -> loadDataMyFeed()
        }
    }

    /**
     * Adds or removes the decoration only when the requested state differs from isStickyHeader,
     * since adding the same decoration twice would draw headers twice.
     */
    private fun initStickyHeader(apply: Boolean) {
        if (isStickyHeader != apply) {
            if (apply) {
                rvFirstPageMyFeed.addItemDecoration(stickyHeader)
            } else {
                rvFirstPageMyFeed.removeItemDecoration(stickyHeader)
            }
            isStickyHeader = apply
        }
    }

    /**
     * Marks the cycle as a refresh and restarts the whole chain from ads with an empty listSort.
     * The sticky header cache is cleared at once so old header views are not drawn while loading.
     */
    private fun onRefresher() {
        isRefresh = true
        isInitPageViewFirst = true
        isRefresherNetworkState = true
        listSort.clear()
        initLoadData()
        if (isStickyHeader) {
            stickyHeader.invalidateHeaders()
        }
    }

    /**
     * Waits until all three values posted by loadDataMyFeed have arrived, then refreshes and/or
     * retries the existing paged source and clears the flags for the next cycle. For example,
     * after a refresh with a list already shown, the third observer to fire calls refresh() once.
     */
    private fun checkRetryAndRefresh() {
        if (isAdsChange && isGetMyFollowTagChange && isLoadDataChange) {
            if (isRefresh) {
                myFeedViewModel.refresh()
            }
            if (isRetry) {
                myFeedViewModel.retry()
            }
            isAdsChange = false
            isGetMyFollowTagChange = false
            isLoadDataChange = false
        }
    }

    /**
     * Pushes the current follow count into the header view, but only while the sticky header is in
     * use and the adapter has registered its header interface.
     */
    private fun onRefresherStickyHeader() {
        if (isStickyHeader) {
            if (followTagStickyHeaderInterface != null) {
                followTagStickyHeaderInterface!!.onSetDataHeader(totalTagFollow)
            }
        }
    }

    /**
     * Copies totalTagFollow into the sticky header data of every tag recommend, tag hit and
     * more-item row; these rows must have a non-null stickyHeader or the !! throws.
     */
    private fun stickyHeaderNotifyDataSetChanged() {
        for (i in 0 until listAdapter.itemCount) {
            when (listAdapter.getItemViewType(i)) {
                900000002 -> {
                    val data = listAdapter.getItemData(i) as TagRecommend
                    data.stickyHeader!!.totalTagFollow = totalTagFollow
                }
                900000003 -> {
                    val data = listAdapter.getItemData(i) as TagHit
                    data.stickyHeader!!.totalTagFollow = totalTagFollow
                }
                900000006 -> {
                    val data = listAdapter.getItemData(i) as MoreItem
                    data.stickyHeader!!.totalTagFollow = totalTagFollow
                }
            }
        }
        if (stickyHeader != null) {
            // Headers and rows are redrawn half a second later, after the copied counts are in
            // place.
            Handler().postDelayed({
                stickyHeader.invalidateHeaders()
                listAdapter.notifyDataSetChanged()
            }, 500L)
        }
    }

    /**
     * Changes the follow count by one and returns the new value; with 3 followed tags, a follow
     * gives 4 and an unfollow gives 2.
     */
    private fun getTotalTagFollow(isFollow: Boolean): Int {
        return when (isFollow) {
            true -> {
                totalTagFollow++
                totalTagFollow
            }
            false -> {
                totalTagFollow--
                totalTagFollow
            }
        }
    }

    /**
     * Shown with TYPE_CLICK_INFORMATION as its tag, which onNegativeButtonClick uses to log the
     * close.
     */
    private fun showInformationDialog() {
        AlertDialogFragment.Builder(requireContext())
            .setTitle(R.string.common_notice)
            .setMessage(R.string.my_feed_information_message)
            .setNegativeButton(R.string.common_close)
            .build().also {
                it.show(childFragmentManager, TYPE_CLICK_INFORMATION)
            }
    }

    /**
     * Every load step passes the shared initial and network state LiveData, so its progress and
     * errors go to the observer in initAfterAdapter.
     */
    private fun getAds() {
        adsViewModel.loadAdsData(
            fragmentNetworkState,
            fragmentInitialLoad,
            ResourceUtils.getString(R.string.txt_first_page_home_ads),
            true
        )
    }

    private fun getAnnounce() {
        announceViewModel.loadAnnounceData(
            fragmentInitialLoad,
            fragmentNetworkState,
            ResourceUtils.getString(R.string.txt_first_page_home_announce)
        )
    }

    private fun getMyFollowTag() {
        myFollowTagViewModel.getMyFollowTag(
            fragmentInitialLoad,
            fragmentNetworkState,
            limitMyFollowTag,
            true,
            false,
            true
        )
    }

    private fun getTagRecommend() {
        tagRecommendViewModel.getTagRecommend(
            fragmentInitialLoad,
            fragmentNetworkState,
            limitTagRecommend
        )
    }

    private fun getTagHit() {
        tagHitViewModel.getTagHit(
            fragmentInitialLoad,
            fragmentNetworkState,
            limitTagHit
        )
    }

    /**
     * Calls loadData for the first load, and for a retry or refresh before any list was submitted.
     * Otherwise it posts the current ads, followed tags and load mode to the view model, and
     * checkRetryAndRefresh reuses the existing source once all three arrive.
     */
    private fun loadDataMyFeed() {
        if (!isRefresh && !isRetry) {
            getMyFeed()
        } else if (isRetry && !isSubmitList) {
            getMyFeed()
        } else if (isRefresh && !isSubmitList) {
            getMyFeed()
        } else {
            onRefresherStickyHeader()
            myFeedViewModel.resultAdsModel.postValue(resultAdsModel)
            myFeedViewModel.resultGetMyFollowTagDataModel.postValue(resultGetMyFollowTagDataModel)
            myFeedViewModel.isLoadData.postValue(isLoadData)
        }
    }

    /**
     * Hands over everything the chain collected: the sections in listSort, the ads result, the
     * followed tags (null when at least the limit is followed) and the isLoadData mode.
     */
    private fun getMyFeed() {
        myFeedViewModel.loadData(
            fragmentInitialLoad,
            fragmentNetworkState,
            category,
            limitMyFeed,
            listSort,
            resultAdsModel,
            resultGetMyFollowTagDataModel,
            isLoadData,
            isRetry = isRetry
        )
    }

    private fun getTagFollow(tagName: String) {
        followUnFollowViewModel.getTagFollow(
            fragmentInitialLoad,
            fragmentNetworkState,
            tagName,
        )
    }

    private fun getTagUnFollow(tagName: String) {
        followUnFollowViewModel.getTagUnFollow(
            fragmentInitialLoad,
            fragmentNetworkState,
            tagName,
        )
    }

    /**
     * Each observer stores its result and then starts the next step, which makes up the load chain
     * started by initLoadData.
     */
    private fun initResultData() {
        val lifecycleOwner = this as LifecycleOwner
        // Ads go on to the announcement whether or not data arrived; a null result is stored as no
        // ads.
        adsViewModel.resultAdsModel.observe(lifecycleOwner, Observer<ResultAdsModel?> { data ->
            resultAdsModel = data
            initLoadData(102)
        })
        announceViewModel.getResultAnnounceModel().observe(lifecycleOwner, Observer<ResultAnnounceModel> { data ->
            if (data != null && data.isSuccess) {
                val listData: List<ResultDataModel>? = data.data
                if (listData != null) {
                    if (!listData.isEmpty()) {
                        listSort.add(data)
                    }
                }
            }
            initLoadData(206)
        })
        myFollowTagViewModel.isLogin.observe(lifecycleOwner, Observer<Boolean> { isSuccess ->
            if (!isSuccess) {
                accountManager.logout()
                isLoadData = false
                initLoadData(208)
            }
        })
        myFollowTagViewModel.resultGetMyFollowTagModel.observe(lifecycleOwner, Observer<ResultGetMyFollowTagModel> { data ->
            if (data != null && data.isSuccess) {
                val listData = data.data
                if (listData != null) {
                    totalTagFollow = listData.size
                    // With limitMyFollowTag at 5, following 5 or more tags drops the sticky header
                    // and tag sections and loads the feed. Following 3 keeps the header, continues
                    // to tag recommend and passes the 3 tags to the feed.
                    if (totalTagFollow >= limitMyFollowTag) {
                        initStickyHeader(false)
                        isLoadData = true
                        resultGetMyFollowTagDataModel = null
                        initLoadData(208)
                    } else {
                        initStickyHeader(true)
                        isLoadData = false
                        initLoadData(203)
                        resultGetMyFollowTagDataModel = listData
                    }
                }
            }
        })
        tagRecommendViewModel.resultTagRecommendModel.observe(lifecycleOwner, Observer<ResultTagRecommendModel> { data ->
            if (data != null && data.isSuccess) {
                val listData = data.data
                if (listData != null) {
                    if (!listData.isEmpty()) {
                        listSort.add(data)
                    }
                }
            }
            initLoadData(201)
        })
        tagHitViewModel.resultTagHitModel.observe(lifecycleOwner, Observer<ResultTagHitModel> { data ->
            if (data != null && data.isSuccess) {
                val listData = data.data
                if (listData != null) {
                    if (!listData.isEmpty()) {
                        listSort.add(data)
                    }
                }
            }
            initLoadData(208)
        })
        followUnFollowViewModel.isFollowing.observe(lifecycleOwner, Observer<Boolean> { isFollow ->
            followTagInterface.onFollowTagButtonClick(isFollow)
            // Keep the same tag in the other tag section in sync
            when (viewType) {
                // A click in a recommend row updates matching hit rows, and a hit row updates
                // matching recommend rows; other view types change only the clicked row.
                900000002 -> {
                    for (i in 0 until listAdapter.itemCount) {
                        if (listAdapter.getItemViewType(i) == 900000003) {
                            val tagHit = listAdapter.getItemData(i) as TagHit
                            if (tagHit.tagName == tagName) {
                                tagHit.isFollow = isFollow
                                listAdapter.notifyItemChanged(i)
                            }
                        }
                    }
                }
                900000003 -> {
                    for (i in 0 until listAdapter.itemCount) {
                        if (listAdapter.getItemViewType(i) == 900000002) {
                            val tagRecommend = listAdapter.getItemData(i) as TagRecommend
                            if (tagRecommend.tagName == tagName) {
                                tagRecommend.isFollow = isFollow
                                listAdapter.notifyItemChanged(i)
                            }
                        }
                    }
                }
            }
        })
        // Each follow or unfollow moves the stored count by one and sends the new total to the
        // header, if the adapter has registered one.
        followUnFollowViewModel.totalTagFollow.observe(lifecycleOwner, Observer<Boolean> { isAddTag ->
            if (followTagStickyHeaderInterface != null) {
                followTagStickyHeaderInterface!!.onSetDataHeader(getTotalTagFollow(isAddTag))
            }
        })
        // The three feed view model values posted in loadDataMyFeed arrive here in any order;
        // checkRetryAndRefresh acts once all have been seen.
        myFeedViewModel.resultAdsModel.observe(lifecycleOwner, Observer<ResultAdsModel> {
            isAdsChange = true
            checkRetryAndRefresh()
        })
        myFeedViewModel.resultGetMyFollowTagDataModel.observe(lifecycleOwner, Observer<List<ResultGetMyFollowTagDataModel>> {
            isGetMyFollowTagChange = true
            checkRetryAndRefresh()
        })
        myFeedViewModel.isLoadData.observe(lifecycleOwner, Observer<Boolean> {
            isLoadDataChange = true
            checkRetryAndRefresh()
        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only the tags screen (request 101) forces a refresh here. A login result instead reaches
        // the page through the login observer in initInstances when the state changes.
        if (requestCode == 101) {
            onRefresher()
        }
    }

    override fun onEventClick(action: String, label: String) {
        // Every click event from this screen is logged under category.
        super.onEventClick(category, action, label)
    }

    /**
     * Only the information dialog logs its close; other dialogs' negative buttons are not tracked.
     */
    override fun onNegativeButtonClick(tag: String) {
        if (tag == TYPE_CLICK_INFORMATION) {
            onEventClick(
                ResourceUtils.getString(R.string.ga_action_dialog_click),
                ResourceUtils.getString(R.string.ga_label_close)
            )
        }
    }

    override fun onPositiveButtonClick(tag: String) {
        if (tag == TYPE_CLICK_INFORMATION) {
        }
    }

    override fun onMoreItemButtonClick() {
        onEventClick(
            ResourceUtils.getString(R.string.ga_action_click),
            ResourceUtils.getString(R.string.ga_label_all_item)
        )
        // Opened with request 101 so that returning from the tags screen reloads the page in
        // onActivityResult.
        startActivityForResult(Intent(mActivity, TagsActivity::class.java), 101)
    }

    override fun onLoginButtonClick() {
        onEventClick(
            ResourceUtils.getString(R.string.ga_action_click),
            ResourceUtils.getString(R.string.ga_label_login)
        )
        startActivityForResult(Intent(mActivity, LoginActivity::class.java), 100)
    }

    /**
     * Stores the tag, the row's callback and its view type before the request, because the
     * isFollowing observer reads them when the answer arrives. A second click before the answer
     * replaces them.
     */
    override fun onFollowTagButtonClick(tagName: String, followTagInterface: FollowTagInterface, viewType: Int) {
        onEventClick(
            ResourceUtils.getString(R.string.ga_action_click),
            ResourceUtils.getString(R.string.ga_label_follow) + "" + tagName
        )

        this.tagName = tagName
        this.followTagInterface = followTagInterface
        this.viewType = viewType
        getTagFollow(tagName)
    }

    override fun onUnFollowTagButtonClick(tagName: String, followTagInterface: FollowTagInterface, viewType: Int) {
        onEventClick(
            ResourceUtils.getString(R.string.ga_action_click),
            ResourceUtils.getString(R.string.ga_label_unfollow) + "" + tagName
        )
        this.tagName = tagName
        this.followTagInterface = followTagInterface
        this.viewType = viewType
        getTagUnFollow(tagName)
    }

    /**
     * Records whether the header's submit button is active, which onHeaderClick checks before
     * refreshing.
     */
    override fun onSubmitTagFavoritesButtonClick(isSubmit: Boolean) {
        isSubmitTagFavoritesClick = isSubmit
    }

    /**
     * Set by the adapter when it builds the sticky header view; until then count updates to the
     * header are skipped.
     */
    override fun onInitFollowTagStickyHeader(followTagStickyHeaderInterface: FollowTagStickyHeaderInterface) {
        this.followTagStickyHeaderInterface = followTagStickyHeaderInterface
    }

    /**
     * Re-sends the current count to the header and rebinds every row.
     */
    override fun onInvalidateHeaders() {
        onRefresherStickyHeader()
        listAdapter.notifyDataSetChanged()
    }

    override fun onInformationButtonClick() {
        onEventClick(
            ResourceUtils.getString(R.string.ga_action_click),
            ResourceUtils.getString(R.string.ga_label_information)
        )
        showInformationDialog()
    }

    companion object {
        /**
         * Creates the fragment with an empty argument bundle and the default layout.
         */
        fun newInstance(): TabFirstPageMyFeedFragment {
            val args = Bundle()
            val fragment = TabFirstPageMyFeedFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
