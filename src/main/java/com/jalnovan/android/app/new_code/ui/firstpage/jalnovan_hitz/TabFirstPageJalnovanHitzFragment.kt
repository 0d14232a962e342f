/*
 * setupView shows the loading view, builds the adapter and subscribes to the view model's topics,
 * refresh state and load-more callback, but requests nothing. The first load starts in
 * screeTracking, and the retry buttons and the no-content button restart it through reload().
 * Every NetworkState posted to fragmentInitialLoad passes through showState, which leaves one of
 * five containers visible and stops the pull-to-refresh spinner.
 */
package com.jalnovan.android.app.new_code.ui.firstpage.jalnovan_hitz

import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import com.jalnovan.android.Jalnovan.com.R
import com.jalnovan.android.app.new_code.base.NewBaseFragment
import com.jalnovan.android.app.new_code.model.NetworkState
import com.jalnovan.android.app.new_code.singleton.AnalyticSingleton
import com.jalnovan.android.app.new_code.singleton.AnalyticSingletonInterface
import com.jalnovan.android.app.new_code.ui.NewTopicItemPagedListAdapter
import com.jalnovan.android.app.new_code.ui.listener.LoadMoreClickInterface
import com.jalnovan.android.app.new_code.ui.listener.NoContentInterface
import com.jalnovan.android.app.new_code.ui.listener.ViewLoadMoreClickInterface
import com.jalnovan.android.app.new_code.viewmodel.JalnovanNowViewModel
import com.jalnovan.android.app.ui.forum.FirstPageItemListener
import com.jalnovan.android.domain.setting.AppPreferences
import com.jalnovan.androidx.base.BaseActivity
import com.jalnovan.androidx.extensions.setVisible
import com.jalnovan.androidx.util.ResourceUtils
import kotlinx.android.synthetic.main.fragment_first_page_jalnovan_hitz.*
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The Hitz tab of the first page: the whole list of hot topics, paged, with pull to refresh. Its
 * load state comes in through fragmentInitialLoad and picks the loading, error or list view.
 */
class TabFirstPageJalnovanHitzFragment(
    override val layoutResId: Int = R.layout.fragment_first_page_jalnovan_hitz
) : NewBaseFragment(layoutResId), AnalyticSingletonInterface, NoContentInterface, ViewLoadMoreClickInterface {

    companion object {
        fun newInstance(): TabFirstPageJalnovanHitzFragment {
            val fragment = TabFirstPageJalnovanHitzFragment()
            fragment.arguments = Bundle()
            return fragment
        }
    }

    private val jalnovanNowViewModel: JalnovanNowViewModel by viewModel()
    private val prefs: AppPreferences by inject()

    /**
     * Set only when the host is a BaseActivity. initAdapter and screeTracking read it, so any
     * other host makes them throw.
     */
    private lateinit var mActivity: BaseActivity
    private lateinit var listAdapter: NewTopicItemPagedListAdapter
    private var loadMoreClickInterface: LoadMoreClickInterface? = null

    private val category = ResourceUtils.getString(R.string.ga_pageview_tab_first_page_jalnovan_hitz)
    /**
     * Cleared on the first screeTracking call, so tracking and the first load happen once per
     * fragment instance.
     */
    private var isFirstDisplay = true

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is BaseActivity) {
            mActivity = context
        }
    }

    override fun setupView() {
        super.setupView()
        // Starts in the loading view because no load has been asked for yet.
        showState(NetworkState.loading())
        initAdapter()
        // Null states are skipped; every other state switches the visible container.
        fragmentInitialLoad.observe(this, Observer { state -> state?.let { showState(it) } })
        // A pull asks the view model to refresh; the spinner is stopped only in showState.
        refresherFirstPageJalnovanHitz.setOnRefreshListener { jalnovanNowViewModel.refresh() }
        btnRetryNointernet.setOnClickListener { reload() }
        btnRetrySomethingWrong.setOnClickListener { reload() }
        btnRetryWrongContent.setOnClickListener { reload() }
    }

    /** The list loads the first time the tab is shown. */
    override fun screeTracking() {
        if (isFirstDisplay) {
            isFirstDisplay = false
            AnalyticSingleton.getInstance().setAnalyticScreenView(
                mActivity,
                ResourceUtils.getString(R.string.ga_pageview_home_page) + "/" + category,
                javaClass.simpleName
            )
            // Differs from the call in reload() only in the first boolean flag, which is false
            // here and true there.
            jalnovanNowViewModel.updateState(fragmentNetworkState, fragmentInitialLoad, category,
                null, null, false, false, true, true)
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Rebinds every row so the rows are redrawn for the new configuration.
        listAdapter.notifyDataSetChanged()
    }

    private fun initAdapter() {
        listAdapter = NewTopicItemPagedListAdapter(mActivity,
            ResourceUtils.getString(R.string.txt_empty_room_description), this)
        // The row layout follows the topic view type stored in preferences at the time the adapter
        // is built.
        listAdapter.setTypeTopicViewList(prefs.getTopicViewType())
        listAdapter.setOnForumItemClickListener(FirstPageItemListener(this, this, null, this, null, this))
        // The adapter's own retry asks the view model to retry, while the full-screen retry
        // buttons call reload().
        listAdapter.setRetryListener { jalnovanNowViewModel.retry() }
        rvFirstPageJalnovanHitz.adapter = listAdapter
        jalnovanNowViewModel.topics.observe(this, Observer { listAdapter.submitList(it) })
        jalnovanNowViewModel.refreshState.observe(this, Observer { listAdapter.setNetworkState(it) })
        // Keeps the latest callback; until one arrives, onViewLoadMoreClick does nothing.
        jalnovanNowViewModel.loadMoreClickInterface.observe(this, Observer { loadMoreClickInterface = it })
    }

    private fun reload() {
        // Shows loading first, so the retry buttons disappear at once.
        showState(NetworkState.loading())
        jalnovanNowViewModel.updateState(fragmentNetworkState, fragmentInitialLoad, category,
            null, null, true, false, true, true)
    }

    /**
     * Each known status shows exactly one container and hides the other four. For example,
     * STATUS_NO_DATA shows only the wrong-content view, and a status not listed here hides all
     * five.
     */
    private fun showState(state: NetworkState) {
        refresherFirstPageJalnovanHitz.isRefreshing = false
        val status = state.status
        include_layout_full_loading_container.setVisible(status == NetworkState.STATUS_LOADING)
        include_layout_no_internet_container.setVisible(status == NetworkState.STATUS_NO_INTERNET)
        include_layout_something_wrong_container.setVisible(status == NetworkState.STATUS_ERROR)
        include_layout_wrong_content_container.setVisible(status == NetworkState.STATUS_NO_DATA)
        layout_container.setVisible(status == NetworkState.STATUS_LOADED)
    }

    override fun onEventClick(action: String, label: String) {
        // Fills in this tab's category for the base tracking call.
        super.onEventClick(category, action, label)
    }

    override fun onNoContentButtonClick() {
        reload()
    }

    override fun onViewLoadMoreClick() {
        loadMoreClickInterface?.onLoadMoreClick()
    }
}
