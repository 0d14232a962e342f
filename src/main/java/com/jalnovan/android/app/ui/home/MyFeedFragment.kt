/*
 * Shows a pull-to-refresh list of forum topics fed by MyFeedViewModel, and also listens to
 * HomeViewModel for scroll requests. setupView connects the adapter's item and retry callbacks,
 * the RecyclerView and the refresher, then observeViewModel passes pages, network state, refresh
 * state and navigation events from the view model to the views. initialize starts the first load.
 * Coming back from login, or from subscription with a success result, reloads the feed. The
 * observers use viewLifecycleOwner and look up views through requireView, so they are registered
 * only once the view exists.
 */
package com.jalnovan.android.app.ui.home

import android.app.Activity
import android.content.Intent
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.jalnovan.android.Jalnovan.com.R
import com.jalnovan.android.app.R as AppR
import com.jalnovan.android.app.databinding.FragmentHomeMyFeedBinding
import com.jalnovan.android.app.new_code.ui.login.LoginActivity
import com.jalnovan.android.app.ui.addfollowtag.AddFollowTagActivity
import com.jalnovan.android.app.ui.forum.FirstPageItemListener
import com.jalnovan.android.app.ui.forum.ForumTopicItemPagedListAdapter
import com.jalnovan.android.ktx.koin.parentViewModel
import com.jalnovan.androidx.base.BaseDataBindingFragment
import com.jalnovan.androidx.paging.NetworkState
import org.koin.androidx.viewmodel.ext.android.viewModel

class MyFeedFragment : BaseDataBindingFragment<FragmentHomeMyFeedBinding>() {

    private val feedViewModel: MyFeedViewModel by viewModel()
    private val homeViewModel: HomeViewModel by parentViewModel()
    private val listAdapter = ForumTopicItemPagedListAdapter()

    override val currentUrl: String = "/#feed"

    override val layoutResId: Int = R.layout.fragment_home_my_feed

    override fun setupView() {
        binding.viewModel = feedViewModel
        listAdapter.apply {
            itemListener = FirstPageItemListener(this@MyFeedFragment)
            // Retry requests raised by the adapter go to the view model.
            retryListener = {
                feedViewModel.retry()
            }
        }

        requireView().findViewById<RecyclerView>(AppR.id.topics_list).apply {
            adapter = listAdapter
            layoutManager = LinearLayoutManager(context)
        }
        requireView().findViewById<SwipeRefreshLayout>(AppR.id.refresher).apply {
            setOnRefreshListener {
                feedViewModel.refresh()
            }
        }
        // Observation comes last so both views are already set up when the first values arrive.
        observeViewModel()
    }

    private fun observeViewModel() {
        homeViewModel.scrollToTopEvent.observe(viewLifecycleOwner) {
            // Only an event value of 3 scrolls this list; any other value is ignored here.
            if (it == 3) {
                requireView().findViewById<RecyclerView>(AppR.id.topics_list)
                    .scrollToPosition(0)
            }
        }
        feedViewModel.nowList.observe(viewLifecycleOwner) {
            // Each new paged list replaces what the adapter shows.
            listAdapter.submitList(it)
        }
        feedViewModel.networkState.observe(viewLifecycleOwner) {
            listAdapter.setNetworkState(it)
        }
        feedViewModel.refreshState.observe(viewLifecycleOwner) {
            requireView().findViewById<SwipeRefreshLayout>(AppR.id.refresher).apply {
                // Only follow the state while a pull-to-refresh is in progress
                if (isRefreshing) {
                    // For example, a pull sets the spinner on, LOADING keeps it on, and any other
                    // state turns it off; refreshes not started by a pull never turn it on.
                    isRefreshing = it == NetworkState.LOADING
                }
            }
        }
        feedViewModel.navigateToLoginAction.observe(viewLifecycleOwner) {
            startActivityForResult(
                createIntent(LoginActivity::class.java),
                REQUEST_CODE_FOR_LOGIN
            )
        }
        feedViewModel.navigateToSubscriptionAction.observe(viewLifecycleOwner) {
            startActivityForResult(
                createIntent(AddFollowTagActivity::class.java),
                REQUEST_CODE_FOR_SUBSCRIPTION
            )
        }
    }

    override fun initialize() {
        super.initialize()
        // The first page is requested after the base class has finished initializing.
        feedViewModel.initialLoad()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A login result reloads the feed whatever its result code, even when cancelled, while a
        // subscription result reloads it only on RESULT_OK, so backing out of AddFollowTagActivity
        // leaves the list unchanged.
        if (requestCode == REQUEST_CODE_FOR_LOGIN || (requestCode == REQUEST_CODE_FOR_SUBSCRIPTION && resultCode == Activity.RESULT_OK)) {
            feedViewModel.refresh()
        }
    }

    companion object {
        const val REQUEST_CODE_FOR_LOGIN = 192
        const val REQUEST_CODE_FOR_SUBSCRIPTION = 702

        fun newInstance(): MyFeedFragment {
            return MyFeedFragment()
        }
    }
}
