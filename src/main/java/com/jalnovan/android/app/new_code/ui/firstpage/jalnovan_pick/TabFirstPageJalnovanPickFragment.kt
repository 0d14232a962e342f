/*
 * Runs a home-page tab that shows a paged topic list and switches between loading, error, no-data
 * and content overlays. After the first screen view, loading runs as a chain of LiveData
 * observers. The ads result is stored and starts the announcement load, and that result is stored
 * and starts the list load. A first load hands both stored results straight to the list view
 * model. A pull-to-refresh or retry button instead pushes them into that view model's own
 * LiveData, and a pair of flags waits for both before calling refresh. Overlay changes are driven
 * by statuses observed on fragmentInitialLoad, and several boolean fields carry state between
 * these callbacks.
 */
package com.jalnovan.android.app.new_code.ui.firstpage.jalnovan_pick

import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.lifecycle.Observer
import androidx.paging.PagedList
import com.jalnovan.android.Jalnovan.com.R
import com.jalnovan.android.app.AppResourceIds
import com.jalnovan.android.app.new_code.base.NewBaseFragment
import com.jalnovan.android.app.new_code.model.NetworkState
import com.jalnovan.android.app.new_code.repository.data.ads.get_frukt_ads.ResultAdsModel
import com.jalnovan.android.app.new_code.repository.data.announce.ResultAnnounceModel
import com.jalnovan.android.app.new_code.singleton.AnalyticSingleton
import com.jalnovan.android.app.new_code.singleton.AnalyticSingletonInterface
import com.jalnovan.android.app.new_code.ui.NewTopicItemPagedListAdapter
import com.jalnovan.android.app.new_code.utils.LogUtils
import com.jalnovan.android.app.new_code.viewmodel.AdsViewModel
import com.jalnovan.android.app.new_code.viewmodel.AnnounceViewModel
import com.jalnovan.android.app.new_code.viewmodel.JalnovanPickViewModel
import com.jalnovan.android.app.ui.forum.FirstPageItemListener
import com.jalnovan.android.app.ui.main.MainTabActivity
import com.jalnovan.android.domain.setting.AppPreferences
import com.jalnovan.android.manager.analytic.AnalyticsHelper
import com.jalnovan.androidx.extensions.ViewUtils
import com.jalnovan.androidx.util.ResourceUtils
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The screen loads in a fixed chain: ads first, then announcements, then the Jalnovan Pick list
 * built with both results. Status changes come in through fragmentInitialLoad.
 */
class TabFirstPageJalnovanPickFragment(
        override val layoutResId: Int = R.layout.fragment_first_page_jalnovan_pick
) : NewBaseFragment(layoutResId), AnalyticSingletonInterface {

    /**
     * Set in onAttach only when the host is a MainTabActivity. The adapter, the analytics calls
     * and the wrong-content button all read it, so a different host would make those lateinit
     * reads throw.
     */
    private lateinit var mActivity: MainTabActivity
    /**
     * Created in initAdapter during setupView. onConfigurationChanged and the status observer both
     * need it, so they rely on setupView having run first.
     */
    private lateinit var listAdapter: NewTopicItemPagedListAdapter

    /**
     * Each Koin view model handles one step of the chain: ads, then announcements, then the paged
     * list.
     */
    private val adsViewModel: AdsViewModel by viewModel()
    private val announceViewModel: AnnounceViewModel by viewModel()
    private val jalnovanPickViewModel: JalnovanPickViewModel by viewModel()

    /**
     * Injected lazily on first access. The screen view is sent from initialize.
     */
    private val analyticsHelper: AnalyticsHelper by inject()
    private val prefs: AppPreferences by inject()

    /**
     * isRetry and isRefresh choose which path getJalnovanPick takes. The topics observer clears both
     * once a list arrives.
     */
    private var isRetry: Boolean = false
    /**
     * Set by onRefresher, while isRetry is set by the two retry buttons. Both stay true until the
     * topics observer receives a list.
     */
    private var isRefresh: Boolean = false

    /**
     * The fragment itself, handed to the adapter and to FirstPageItemListener as their analytics
     * callback.
     */
    private val analyticSingletonInterface: AnalyticSingletonInterface = this

    // Looks up a view of the fragment's layout by id.
    private fun <T : View> requireView(id: Int): T = requireView().findViewById(id)

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Any other host context leaves mActivity unset, and a later read of it throws.
        if (context is MainTabActivity) {
            this.mActivity = context as MainTabActivity
        }
    }

    override fun restoreArguments(args: Bundle) {
        super.restoreArguments(args)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Rebinds every visible row so items pick up resources for the new configuration.
        listAdapter.notifyDataSetChanged()
    }

    override fun initialize() {
        analyticsHelper.sendScreenView(this)
    }

    override fun setupView() {
        super.setupView()

        // Starting overlay state before any status arrives: only the full-screen loading view is
        // visible, and the no-internet, something-wrong and wrong-content views are hidden.
        val noInternetLayoutLinearLayout =
                requireView<LinearLayout>(AppResourceIds.ViewIds.include_layout_no_internet_container)
        ViewUtils.setVisible(noInternetLayoutLinearLayout, false)
        val somethingLayoutLinearLayout =
                requireView<LinearLayout>(AppResourceIds.ViewIds.include_layout_something_wrong_container)
        ViewUtils.setVisible(somethingLayoutLinearLayout, false)
        val fullLoadingLayoutFrameLayout =
                requireView<FrameLayout>(AppResourceIds.ViewIds.include_layout_full_loading_container)
        ViewUtils.setVisible(fullLoadingLayoutFrameLayout, true)
        val wrongContentLayoutLinearLayout =
                requireView<LinearLayout>(AppResourceIds.ViewIds.include_layout_wrong_content_container)
        ViewUtils.setVisible(wrongContentLayoutLinearLayout, false)

        // All four chain observers and the status observer are registered here, before
        // screeTracking calls initLoadData. No result can be emitted before something is listening
        // for it.
        initAfterAdapter()
        initAdapter()
        initResultData()
        initButton()
        initRefresher()
    }

    override fun screeTracking() {
        // Guards the screen view and the initial load so they run once per fragment instance.
        // Later loads come from the retry buttons and pull-to-refresh, which call initLoadData
        // directly.
        if (isInitPageViewFirst) {
            AnalyticSingleton.getInstance().setAnalyticScreenView(
                    mActivity,
                    ResourceUtils.getString(R.string.ga_pageview_home_page) + "/" + category,
                    javaClass.simpleName)
            isInitPageViewFirst = false
            // Starts the chain at type 100 (ads).
            initLoadData()
        }
    }

    private fun initAdapter() {
        listAdapter = NewTopicItemPagedListAdapter(mActivity,
                ResourceUtils.getString(R.string.txt_empty_room_description), analyticSingletonInterface)
        listAdapter.setOnForumItemClickListener(FirstPageItemListener(this, analyticSingletonInterface))
        // The adapter's retry row only asks the list view model to retry. It does not reload ads
        // or announcements the way the overlay retry buttons do.
        listAdapter.setRetryListener {
            jalnovanPickViewModel.retry()
        }
        val rvFirstPageJalnovanPick: androidx.recyclerview.widget.RecyclerView =
                requireView<androidx.recyclerview.widget.RecyclerView>(AppResourceIds.ViewIds.rvFirstPageJalnovanPick)
        rvFirstPageJalnovanPick.setAdapter(listAdapter)
        jalnovanPickViewModel.topics.observe(this, object : androidx.lifecycle.Observer<PagedList<Any>> {
            override fun onChanged(t: PagedList<Any>) {
                // A delivered list ends any refresh or retry in progress. The next getJalnovanPick
                // then takes the loadData path.
                listAdapter.submitList(t)
                isRefresh = false
                isRetry = false
            }
        })
    }

    private fun initResultData() {
        // Each status is matched against fixed codes. -11, -6, -5 and -4 swap full-screen
        // overlays. -9 and -8 only change pull-to-refresh. Any other code reveals content and
        // forwards the status to the adapter.
        fragmentInitialLoad.observe(this, object : androidx.lifecycle.Observer<NetworkState> {
            override fun onChanged(networkState: NetworkState?) {
                if (networkState != null) {
                    val refresherFirstPageJalnovanPick: androidx.swiperefreshlayout.widget.SwipeRefreshLayout =
                            requireView<androidx.swiperefreshlayout.widget.SwipeRefreshLayout>(AppResourceIds.ViewIds.refresherFirstPageJalnovanPick)

                    // The spinner is stopped on every non-null status before branching, so no
                    // branch can leave it spinning.
                    refresherFirstPageJalnovanPick.setRefreshing(false)
                    when (networkState.status) {
                        // no data
                        -11 -> {
                            // No-data state: only the wrong-content overlay is shown and the list
                            // container is hidden. Pull-to-refresh is disabled, so the only action
                            // left is the wrong-content button, which finishes the activity.
                            val noInternetLayoutLinearLayout =
                                    requireView<LinearLayout>(
                                            AppResourceIds.ViewIds.include_layout_no_internet_container)
                            ViewUtils.setVisible(noInternetLayoutLinearLayout, false)
                            val somethingLayoutLinearLayout =
                                    requireView<LinearLayout>(
                                            AppResourceIds.ViewIds.include_layout_something_wrong_container)
                            ViewUtils.setVisible(somethingLayoutLinearLayout, false)
                            val fullLoadingLayoutFrameLayout =
                                    requireView<FrameLayout>(AppResourceIds.ViewIds.include_layout_full_loading_container)
                            ViewUtils.setVisible(fullLoadingLayoutFrameLayout, false)
                            val wrongContentLayoutLinearLayout =
                                    requireView<LinearLayout>(AppResourceIds.ViewIds.include_layout_wrong_content_container)
                            ViewUtils.setVisible(wrongContentLayoutLinearLayout, true)
                            val layoutContainerRelativeLayout =
                                    requireView<RelativeLayout>(AppResourceIds.ViewIds.layout_container)
                            ViewUtils.setVisible(layoutContainerRelativeLayout, false)
                            refresherFirstPageJalnovanPick.setRefreshing(false)
                            refresherFirstPageJalnovanPick.setEnabled(false)
                            AnalyticSingleton.getInstance().setAnalyticScreenView(
                                    mActivity,
                                    ResourceUtils.getString(R.string.ga_no_data),
                                    this@TabFirstPageJalnovanPickFragment.javaClass.simpleName)
                        }
                        -9 -> {
                            // Leaves every overlay as it is. It stops the spinner and re-enables
                            // pull-to-refresh.
                            refresherFirstPageJalnovanPick.setRefreshing(false)
                            refresherFirstPageJalnovanPick.setEnabled(true)
                        }
                        -8 -> {
                            // Same as -9, except pull-to-refresh is disabled.
                            refresherFirstPageJalnovanPick.setRefreshing(false)
                            refresherFirstPageJalnovanPick.setEnabled(false)
                        }
                        // full screen loading
                        -6 -> {
                            // Shows the full-screen loading overlay and hides the list container.
                            // Pull-to-refresh is disabled so a second load cannot start while this
                            // one runs.
                            val noInternetLayoutLinearLayout =
                                    requireView<LinearLayout>(
                                            AppResourceIds.ViewIds.include_layout_no_internet_container)
                            ViewUtils.setVisible(noInternetLayoutLinearLayout, false)
                            val somethingLayoutLinearLayout =
                                    requireView<LinearLayout>(
                                            AppResourceIds.ViewIds.include_layout_something_wrong_container)
                            ViewUtils.setVisible(somethingLayoutLinearLayout, false)
                            val fullLoadingLayoutFrameLayout =
                                    requireView<FrameLayout>(AppResourceIds.ViewIds.include_layout_full_loading_container)
                            ViewUtils.setVisible(fullLoadingLayoutFrameLayout, true)
                            val wrongContentLayoutLinearLayout =
                                    requireView<LinearLayout>(AppResourceIds.ViewIds.include_layout_wrong_content_container)
                            ViewUtils.setVisible(wrongContentLayoutLinearLayout, false)
                            val layoutContainerRelativeLayout =
                                    requireView<RelativeLayout>(AppResourceIds.ViewIds.layout_container)
                            ViewUtils.setVisible(layoutContainerRelativeLayout, false)
                            refresherFirstPageJalnovanPick.setRefreshing(false)
                            refresherFirstPageJalnovanPick.setEnabled(false)
                        }
                        // something wrong
                        -5 -> {
                            // Shows only the something-wrong overlay and disables pull-to-refresh.
                            // The way out is btnRetrySomethingWrong, which restarts the chain from
                            // ads.
                            val noInternetLayoutLinearLayout =
                                    requireView<LinearLayout>(
                                            AppResourceIds.ViewIds.include_layout_no_internet_container)
                            ViewUtils.setVisible(noInternetLayoutLinearLayout, false)
                            val somethingLayoutLinearLayout =
                                    requireView<LinearLayout>(
                                            AppResourceIds.ViewIds.include_layout_something_wrong_container)
                            ViewUtils.setVisible(somethingLayoutLinearLayout, true)
                            val fullLoadingLayoutFrameLayout =
                                    requireView<FrameLayout>(AppResourceIds.ViewIds.include_layout_full_loading_container)
                            ViewUtils.setVisible(fullLoadingLayoutFrameLayout, false)
                            val wrongContentLayoutLinearLayout =
                                    requireView<LinearLayout>(AppResourceIds.ViewIds.include_layout_wrong_content_container)
                            ViewUtils.setVisible(wrongContentLayoutLinearLayout, false)
                            val layoutContainerRelativeLayout =
                                    requireView<RelativeLayout>(AppResourceIds.ViewIds.layout_container)
                            ViewUtils.setVisible(layoutContainerRelativeLayout, false)
                            refresherFirstPageJalnovanPick.setRefreshing(false)
                            refresherFirstPageJalnovanPick.setEnabled(false)
                            AnalyticSingleton.getInstance().setAnalyticScreenView(
                                    mActivity,
                                    ResourceUtils.getString(R.string.ga_something_wrong),
                                    this@TabFirstPageJalnovanPickFragment.javaClass.simpleName)
                        }
                        // no internet
                        -4 -> {
                            // Shows only the no-internet overlay and disables pull-to-refresh.
                            // btnRetryNointernet restarts the chain from ads.
                            val noInternetLayoutLinearLayout =
                                    requireView<LinearLayout>(
                                            AppResourceIds.ViewIds.include_layout_no_internet_container)
                            ViewUtils.setVisible(noInternetLayoutLinearLayout, true)
                            val somethingLayoutLinearLayout =
                                    requireView<LinearLayout>(
                                            AppResourceIds.ViewIds.include_layout_something_wrong_container)
                            ViewUtils.setVisible(somethingLayoutLinearLayout, false)
                            val fullLoadingLayoutFrameLayout =
                                    requireView<FrameLayout>(AppResourceIds.ViewIds.include_layout_full_loading_container)
                            ViewUtils.setVisible(fullLoadingLayoutFrameLayout, false)
                            val wrongContentLayoutLinearLayout =
                                    requireView<LinearLayout>(AppResourceIds.ViewIds.include_layout_wrong_content_container)
                            ViewUtils.setVisible(wrongContentLayoutLinearLayout, false)
                            val layoutContainerRelativeLayout =
                                    requireView<RelativeLayout>(AppResourceIds.ViewIds.layout_container)
                            ViewUtils.setVisible(layoutContainerRelativeLayout, false)
                            refresherFirstPageJalnovanPick.setRefreshing(false)
                            refresherFirstPageJalnovanPick.setEnabled(false)
                            AnalyticSingleton.getInstance().setAnalyticScreenView(mActivity,
                                    ResourceUtils.getString(R.string.ga_no_internet),
                                    this@TabFirstPageJalnovanPickFragment.javaClass.simpleName)
                        }
                        else -> {
                            // labelGA is set only for statuses -10 and -3 whose error message
                            // equals one of two string resources. For example, -10 with
                            // txt_loadmore_try_again gives the no-internet label and a toast. -10
                            // with txt_first_loadmore_fail gives the same label but no toast.
                            // Every other status leaves labelGA null.
                            var labelGA: String? = null
                            when (networkState) {
                                null -> {
                                }
                                else -> {
                                    // The match compares the error's message text with a localized
                                    // string resource. The error must carry exactly that resource
                                    // text for a label to be chosen.
                                    if (networkState.status == -10 && networkState.error !!.message == ResourceUtils.getString(
                                                    R.string.txt_loadmore_try_again)
                                    ) {
                                        labelGA = ResourceUtils.getString(R.string.ga_no_internet)
                                        LogUtils.showToast(ResourceUtils.getString(
                                                R.string.txt_toast_no_internet))
                                    } else if (networkState.status == -3 && networkState.error !!.message == ResourceUtils.getString(
                                                    R.string.txt_loadmore_try_again)
                                    ) {
                                        labelGA = ResourceUtils.getString(R.string.ga_something_wrong)
                                        LogUtils.showToast(ResourceUtils.getString(
                                                R.string.txt_toast_something_wrong))
                                    } else if (networkState.status == -10 && networkState.error !!.message ==
                                            ResourceUtils.getString(
                                                    R.string.txt_first_loadmore_fail)
                                    ) {
                                        labelGA = ResourceUtils.getString(R.string.ga_no_internet)
                                    } else if (networkState.status == -3 && networkState.error !!.message == ResourceUtils.getString(
                                                    R.string.txt_first_loadmore_fail)
                                    ) {
                                        labelGA = ResourceUtils.getString(R.string.ga_something_wrong)
                                    }
                                }
                            }

                            // showdata
                            if (isFirstDisplay) {
                                // After a pull-to-refresh, the content is revealed 1000 ms later,
                                // and only for the first status that arrives. Both flags are
                                // cleared right after posting.
                                if (isRefresherNetworkState) {
                                    // The Handler posts on the current thread's looper. The view
                                    // check skips showData if the fragment's view is gone when the
                                    // 1000 ms delay ends.
                                    Handler().postDelayed(Runnable { if (view != null) showData() }, 1000)
                                    isRefresherNetworkState = false
                                    isFirstDisplay = false
                                }
                            } else {
                                // Outside a refresh, every default-branch status reveals the list
                                // container at once.
                                showData()
                            }

                            if (labelGA == null) {
                                // Without a label the adapter gets only the status and error. With
                                // one, it also gets this tab's category and the chosen label.
                                listAdapter.setNetworkState(NetworkState(networkState.status, networkState.error))
                            } else {
                                listAdapter.setNetworkState(
                                        NetworkState(networkState.status, networkState.error, category, labelGA))
                            }

                            refresherFirstPageJalnovanPick.setRefreshing(false)
                            // Pull-to-refresh is re-enabled here, which undoes the disabling done
                            // by the overlay branches.
                            refresherFirstPageJalnovanPick.setEnabled(true)
                        }
                    }
                }
            }
        })
    }

    /**
     * The inverse of the error overlays: all four overlay containers are hidden and
     * layout_container, which holds the list, is shown.
     */
    private fun showData() {
        val noInternetLayoutLinearLayout =
                requireView<LinearLayout>(AppResourceIds.ViewIds.include_layout_no_internet_container)
        ViewUtils.setVisible(noInternetLayoutLinearLayout, false)
        val somethingLayoutLinearLayout =
                requireView<LinearLayout>(AppResourceIds.ViewIds.include_layout_something_wrong_container)
        ViewUtils.setVisible(somethingLayoutLinearLayout, false)
        val fullLoadingLayoutFrameLayout =
                requireView<FrameLayout>(AppResourceIds.ViewIds.include_layout_full_loading_container)
        ViewUtils.setVisible(fullLoadingLayoutFrameLayout, false)
        val wrongContentLayoutLinearLayout =
                requireView<LinearLayout>(AppResourceIds.ViewIds.include_layout_wrong_content_container)
        ViewUtils.setVisible(wrongContentLayoutLinearLayout, false)
        val layoutContainerRelativeLayout =
                requireView<RelativeLayout>(AppResourceIds.ViewIds.layout_container)
        ViewUtils.setVisible(layoutContainerRelativeLayout, true)
    }

    private fun initButton() {
        // Both retry buttons send a click event and then restart the load from ads with isRetry
        // set.
        val btnRetryNoInternet: com.google.android.material.button.MaterialButton =
                requireView<com.google.android.material.button.MaterialButton>(
                        AppResourceIds.ViewIds.btnRetryNointernet)
        btnRetryNoInternet.setOnClickListener(object : android.view.View.OnClickListener {
            override fun onClick(view: android.view.View) {
                onEventClick(ResourceUtils.getString(R.string.ga_action_click),
                        ResourceUtils.getString(R.string.ga_label_retry_no_internet))
                // A retry restarts the whole chain from ads, not just the list. isRetry makes
                // getJalnovanPick skip loadData and wait for checkRetryAndRefresh.
                isRetry = true
                initLoadData()
            }
        })

        val btnRetrySomethingWrong: com.google.android.material.button.MaterialButton =
                requireView<com.google.android.material.button.MaterialButton>(
                        AppResourceIds.ViewIds.btnRetrySomethingWrong)
        btnRetrySomethingWrong.setOnClickListener(object : android.view.View.OnClickListener {
            override fun onClick(view: android.view.View) {
                onEventClick(ResourceUtils.getString(R.string.ga_action_click),
                        ResourceUtils.getString(R.string.ga_label_retry_something_wrong))
                // Same retry path as the no-internet button, with a different analytics label.
                isRetry = true
                initLoadData()
            }
        })

        val btnRetryWrongContent: com.google.android.material.button.MaterialButton =
                requireView<com.google.android.material.button.MaterialButton>(
                        AppResourceIds.ViewIds.btnRetryWrongContent)
        btnRetryWrongContent.setOnClickListener(object : android.view.View.OnClickListener {
            override fun onClick(view: android.view.View) {
                onEventClick(ResourceUtils.getString(R.string.ga_action_click),
                        ResourceUtils.getString(R.string.ga_label_no_data))
                // The wrong-content button leaves the screen by finishing the host activity rather
                // than retrying.
                mActivity.finish()
            }
        })
    }

    private fun initRefresher() {
        val refresherFirstPageJalnovanPick =
                requireView<androidx.swiperefreshlayout.widget.SwipeRefreshLayout>(
                        AppResourceIds.ViewIds.refresherFirstPageJalnovanPick)
        refresherFirstPageJalnovanPick.setOnRefreshListener(object :
                androidx.swiperefreshlayout.widget.SwipeRefreshLayout
                .OnRefreshListener {
            override fun onRefresh() {
                // A swipe starts the full chain through onRefresher, not just a list refresh.
                onRefresher()
            }
        })

    }

    private fun onRefresher() {
        // isRefresh routes getJalnovanPick to the refresh path. isFirstDisplay and
        // isRefresherNetworkState make the next default-branch status reveal the list after a
        // delay.
        isRefresh = true
        isFirstDisplay = true
        isRefresherNetworkState = true
        initLoadData()
    }

    // 100 loads ads, 102 loads announcements, 105 loads the jalnovan pick list
    private fun initLoadData(type: Int = 100) {
        // A type other than 100, 102 or 105 does nothing.
        when (type) {
            100 -> {
                getAds()
            }
            102 -> {
                getAnnounce()
            }
            105 -> {
                getJalnovanPick()
            }
        }
    }

    /**
     * Refreshes only after both jalnovanPickViewModel observers have fired since the last reset, and
     * only during a refresh or retry. For example, ads firing alone waits. Once announcements
     * fire, refresh() runs once and both flags reset, so the next refresh needs a new pair.
     */
    private fun checkRetryAndRefresh() {
        // Both flags must be true. Either flag alone only records that its observer fired.
        if (isAdsChange && isAnnounceChange) {
            if (isRefresh || isRetry) {
                // Called only on the refresh or retry path. On a first load the list was already
                // started by loadData.
                jalnovanPickViewModel.refresh()
            }
            // Reset even when neither refresh nor retry is active, so a stale pair cannot trigger
            // a later refresh.
            isAdsChange = false
            isAnnounceChange = false
        }
    }

    /**
     * Set by the jalnovanPickViewModel ads observer. Cleared only once announcements have also
     * fired.
     */
    private var isAdsChange = false

    private var isAnnounceChange = false

    private var isRefresherNetworkState: Boolean = false

    private var isFirstDisplay: Boolean = false

    private fun getAds() {
        // The two LiveData arguments go in the order fragmentNetworkState, fragmentInitialLoad
        // here, and the other way round in getAnnounce. Each must keep matching its own view
        // model's parameter order.
        adsViewModel.loadAdsData(fragmentNetworkState, fragmentInitialLoad, ResourceUtils.getString(R.string.txt_first_page_home_ads), true)
    }

    private fun getAnnounce() {
        announceViewModel.loadAnnounceData(fragmentInitialLoad, fragmentNetworkState, ResourceUtils.getString(R.string.txt_first_page_home_announce))
    }

    /**
     * Null until the ads observer fires. That observer also accepts a null response and stores it
     * as is.
     */
    private var resultAdsModel: ResultAdsModel? = null

    private var resultAnnounceModel: ResultAnnounceModel? = null

    private fun getJalnovanPick() {
        // On a first load, loadData receives both results directly. During a refresh or retry, the
        // results go to jalnovanPickViewModel instead, and checkRetryAndRefresh triggers the reload.
        if (!isRefresh && !isRetry) {
            // On this branch isRetry and isRefresh are both false, so loadData always receives
            // false for them here.
            jalnovanPickViewModel.loadData(
                    fragmentInitialLoad,
                    fragmentNetworkState,
                    category,
                    resultAdsModel,
                    resultAnnounceModel,
                    isRetry,
                    isRefresh,
                    true, true
            )
        } else {
            // Ads are set before announcements. With setValue on the main thread, the ads observer
            // marks isAdsChange first, and setting announcements then completes the pair so
            // checkRetryAndRefresh calls refresh.
            jalnovanPickViewModel.resultAdsModel.value = resultAdsModel
            jalnovanPickViewModel.resultAnnounceModel.value = resultAnnounceModel
        }
    }

    private fun initAfterAdapter() {
        // Each result is stored before the next step starts, so getJalnovanPick always sees the
        // latest ads and announcement results.
        adsViewModel.resultAdsModel.observe(this, object : Observer<ResultAdsModel?> {
            override fun onChanged(response: ResultAdsModel?) {
                // The ads result is stored before the announcement load starts, so getJalnovanPick
                // can read it later.
                resultAdsModel = response
                initLoadData(102)
            }
        })

        announceViewModel.getResultAnnounceModel().observe(this, object : Observer<ResultAnnounceModel> {
            override fun onChanged(response: ResultAnnounceModel) {
                resultAnnounceModel = response
                // This step starts the list load once the announcement result is stored.
                initLoadData(105)
            }
        })

        jalnovanPickViewModel.resultAdsModel.observe(this, object : Observer<ResultAdsModel> {
            override fun onChanged(it: ResultAdsModel) {
                // Marks the ads half of the pair that checkRetryAndRefresh waits for.
                isAdsChange = true
                checkRetryAndRefresh()
            }
        })

        jalnovanPickViewModel.resultAnnounceModel.observe(this, object : Observer<ResultAnnounceModel> {
            override fun onChanged(it: ResultAnnounceModel) {
                // Marks the announcement half. When ads already fired, this call is the one that
                // triggers refresh.
                isAnnounceChange = true
                checkRetryAndRefresh()
            }
        })
    }

    // region Event Click
    override fun onEventClick(action: String, label: String) {
        // Every click event from this tab is sent with the tab's category.
        super.onEventClick(category, action, label)
    }
    // endregion

    companion object {

        @JvmStatic
        fun newInstance(): TabFirstPageJalnovanPickFragment {
            // Arguments start empty, so restoreArguments receives nothing specific to this tab.
            val args = Bundle()
            val fragment = TabFirstPageJalnovanPickFragment()
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Resolved once when the fragment is constructed. It serves as the analytics category and as
     * the suffix of the page-view path.
     */
    private val category: String = ResourceUtils.getString(R.string.ga_pageview_tab_first_page_jalnovan_pick)
    /**
     * Cleared the first time screeTracking runs, which stops the initial load from repeating.
     */
    private var isInitPageViewFirst: Boolean = true
}
