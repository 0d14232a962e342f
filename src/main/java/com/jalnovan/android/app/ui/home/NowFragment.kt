/*
 * Shows a paged list of forum topics with pull-to-refresh. The fragment's own view model supplies
 * the list, the network state and the refresh state, which are fed into the adapter and the
 * refresher. A view model shared with the parent can request a scroll to the top. initialize
 * starts the first load, and setupView builds the adapter and binds every observer to the view's
 * lifecycle.
 */
package com.jalnovan.android.app.ui.home

import androidx.recyclerview.widget.LinearLayoutManager
import com.jalnovan.android.Jalnovan.com.R
import com.jalnovan.android.app.ui.forum.FirstPageItemListener
import com.jalnovan.android.app.ui.forum.ForumTopicItemPagedListAdapter
import com.jalnovan.android.ktx.koin.parentViewModel
import com.jalnovan.androidx.base.BaseFragment
import com.jalnovan.androidx.paging.NetworkState
import kotlinx.android.synthetic.main.fragment_home_now.*
import org.koin.androidx.viewmodel.ext.android.viewModel

class NowFragment : BaseFragment() {

    private val viewModel: NowViewModel by viewModel()

    // Shared with the parent fragment
    private val homeViewModel: HomeViewModel by parentViewModel()


    override val layoutResId: Int
        get() {
            return R.layout.fragment_home_now
        }

    override val currentUrl: String
        get() {
            return "/#now"
        }

    override fun initialize() {
        viewModel.initialLoad()
    }

    override fun setupView() {

        val adapter = ForumTopicItemPagedListAdapter()
        adapter.itemListener = FirstPageItemListener(this)
        // The adapter's retry action re-runs the failed load through the view model.
        adapter.retryListener = {
            viewModel.retry()
        }
        val rv = now_topics_rv_items
        rv.adapter = adapter
        rv.layoutManager = LinearLayoutManager(rv.context)

        now_topics_refresher.setOnRefreshListener {
            viewModel.refresh()
        }

        // Observing with viewLifecycleOwner drops these observers when the view is destroyed, so a
        // recreated view does not stack duplicate observers.
        viewModel.nowList.observe(
            viewLifecycleOwner,
            androidx.lifecycle.Observer { adapter.submitList(it) })
        viewModel.networkState.observe(viewLifecycleOwner, androidx.lifecycle.Observer {
            debug.log.DebugLog.log("viewModel.networkState.observe() called with: it = [$it]")
            adapter.setNetworkState(it)
        })
        // This observer can only stop the spinner, never start it. While refreshing, a LOADED
        // state sets isRefreshing to false and LOADING keeps it on.
        viewModel.refreshState.observe(viewLifecycleOwner, androidx.lifecycle.Observer { refreshState ->
            if (now_topics_refresher.isRefreshing) now_topics_refresher.isRefreshing =
                refreshState == NetworkState.LOADING
        })

        // Scroll back to the top when the parent reports position 0
        homeViewModel.scrollToTopEvent.observe(
            viewLifecycleOwner, androidx.lifecycle.Observer{
                // A null value or any non-zero value is ignored.
                if (it != null && it == 0) {
                    now_topics_rv_items.scrollToPosition(0)
                }
            })
    }

    companion object {
        fun newInstance(): NowFragment {
            return NowFragment()
        }
    }
}
