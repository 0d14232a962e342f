/*
 * Shows a paged list of forum topics from PickViewModel in a RecyclerView with swipe-to-refresh.
 * setupView builds the adapter and then observes the view model: each new paged list is submitted
 * to the adapter, network state is passed to the adapter, and refresh state only clears the swipe
 * indicator. A scroll-to-top event from HomeViewModel moves the list back to its first item.
 * initialize starts the first load through the view model.
 */
package com.jalnovan.android.app.ui.home

import androidx.lifecycle.Observer
import androidx.paging.PagedList
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.jalnovan.android.Jalnovan.com.R
import com.jalnovan.android.app.AppResourceIds.ViewIds
import com.jalnovan.android.app.ui.forum.FirstPageItemListener
import com.jalnovan.android.app.ui.forum.ForumTopicItemPagedListAdapter
import com.jalnovan.android.ktx.koin.parentViewModel
import com.jalnovan.androidx.base.BaseFragment
import com.jalnovan.androidx.paging.NetworkState
import debug.log.DebugLog
import org.koin.androidx.viewmodel.ext.android.viewModel

class PickFragment : BaseFragment() {

    private val viewModel: PickViewModel by viewModel()
    private val homeViewModel: HomeViewModel by parentViewModel()

    override val layoutResId: Int
        get() {
            return R.layout.fragment_home_pick
        }

    override fun setupView() {
        val adapter = ForumTopicItemPagedListAdapter()
        adapter.itemListener = FirstPageItemListener(this)
        // The adapter calls this with no arguments, and the call goes straight to the view model's
        // retry.
        adapter.retryListener = { viewModel.retry() }

        val forumTopicItemsRecyclerView = requireView().findViewById<RecyclerView>(ViewIds.pick_topics_rv_items)
        forumTopicItemsRecyclerView.adapter = adapter
        forumTopicItemsRecyclerView.layoutManager = LinearLayoutManager(forumTopicItemsRecyclerView.context)

        requireView().findViewById<SwipeRefreshLayout>(ViewIds.pick_topics_layout_refresher).setOnRefreshListener { viewModel.refresh() }

        // Observers are tied to viewLifecycleOwner, so LiveData drops them when the view is
        // destroyed and a recreated view does not get duplicates.
        viewModel.pickList.observe(this.viewLifecycleOwner, Observer<PagedList<Any>> {
            adapter.submitList(it)
        })
        // The adapter follows networkState, while the swipe indicator below follows refreshState.
        viewModel.networkState.observe(this.viewLifecycleOwner, Observer<NetworkState> {
            DebugLog.log("viewModel.networkState.observe() called with: it = [$it]")
            adapter.setNetworkState(it)
        })

        // Only stops an ongoing refresh indicator; never starts one
        viewModel.refreshState.observe(this.viewLifecycleOwner, Observer {
            // Example: indicator showing and state LOADING keeps it true; any other state sets it
            // false; indicator off means nothing changes.
            if (requireView().findViewById<SwipeRefreshLayout>(ViewIds.pick_topics_layout_refresher).isRefreshing) {
                requireView().findViewById<SwipeRefreshLayout>(ViewIds.pick_topics_layout_refresher).isRefreshing =
                    it == NetworkState.LOADING
            }
        })

        homeViewModel.scrollToTopEvent.observe(this.viewLifecycleOwner, Observer {
            // Only the value 1 scrolls; null or any other value is ignored.
            if (it == null || it != 1) {
                return@Observer
            }
            requireView().findViewById<RecyclerView>(ViewIds.pick_topics_rv_items).scrollToPosition(0)
        })
    }

    companion object {
        fun newInstance() = PickFragment()
    }

    override fun initialize() {
        viewModel.initialLoad()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
