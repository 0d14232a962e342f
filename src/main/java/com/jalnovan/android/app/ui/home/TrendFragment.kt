/*
 * Shows a refreshable list of forum topics from TrendViewModel and keeps the progress bar, retry
 * button and pull-to-refresh spinner in step with the model's loading, items and error streams.
 * setupView connects the adapter, the refresh gesture and the retry button to
 * viewModel.initialLoad. It then observes the three streams with viewLifecycleOwner, so updates
 * stop when the view is destroyed. initialize starts the first load, and a scroll-to-top event
 * from the shared HomeViewModel returns the list to its first row.
 */
package com.jalnovan.android.app.ui.home

import android.widget.Button
import android.widget.ProgressBar
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.jalnovan.android.Jalnovan.com.R
import com.jalnovan.android.app.AppResourceIds
import com.jalnovan.android.app.ui.forum.FirstPageItemListener
import com.jalnovan.android.app.ui.forum.ForumListAdapter
import com.jalnovan.android.ktx.koin.parentViewModel
import com.jalnovan.androidx.base.BaseFragment
import com.jalnovan.androidx.extensions.ViewUtils
import org.koin.androidx.viewmodel.ext.android.viewModel

class TrendFragment : BaseFragment() {
  private val viewModel: TrendViewModel by viewModel()
  /**
   * Comes from parentViewModel rather than viewModel, so this fragment reads events published for
   * the enclosing home screen instead of owning its own copy.
   */
  private val homeViewModel: HomeViewModel by parentViewModel()
  override val layoutResId: Int = R.layout.fragment_home_trend

  override fun setupView() {
    super.setupView()
    // Kept as a local and captured by the items and error observers below, which replace its
    // contents on every emission.
    val topicAdapter = ForumListAdapter()
    topicAdapter.setListener(FirstPageItemListener(this))
    requireView().findViewById<RecyclerView>(AppResourceIds.ViewIds.trend_topics_rv_items).apply {
      this.adapter = topicAdapter
      layoutManager = LinearLayoutManager(requireContext())
    }
    // A pull gesture and the retry button run the same initialLoad, so a refresh is just a fresh
    // load of the whole list.
    requireView().findViewById<SwipeRefreshLayout>(AppResourceIds.ViewIds.trend_topics_layout_refresher)
        .setOnRefreshListener {
          viewModel.initialLoad()
        }
    requireView().findViewById<Button>(AppResourceIds.ViewIds.trend_topics_btn_retry)
        .setOnClickListener {
          viewModel.initialLoad()
        }
    viewModel.loading.observe(viewLifecycleOwner, Observer {
      // When a pull gesture already shows the refresh spinner, the progress bar stays hidden so
      // only one loading indicator appears; in both cases the retry button is hidden.
      if (!requireView().findViewById<SwipeRefreshLayout>(AppResourceIds.ViewIds.trend_topics_layout_refresher).isRefreshing)
        ViewUtils.setVisible(
            requireView().findViewById<ProgressBar>(AppResourceIds.ViewIds.trend_topics_progress_bar),
            true)
      ViewUtils.setVisible(
          requireView().findViewById<Button>(AppResourceIds.ViewIds.trend_topics_btn_retry), false)
    })
    // A successful load replaces the list, hides the progress bar and retry button, and stops the
    // refresh spinner if a pull started the load.
    viewModel.items.observe(viewLifecycleOwner, Observer {
      topicAdapter.setItems(it)
      ViewUtils.setVisible(requireView().findViewById<ProgressBar>(AppResourceIds.ViewIds.trend_topics_progress_bar),
          false)
      ViewUtils.setVisible(requireView().findViewById<Button>(AppResourceIds.ViewIds.trend_topics_btn_retry),
          false)
      if (requireView().findViewById<SwipeRefreshLayout>(AppResourceIds.ViewIds.trend_topics_layout_refresher).isRefreshing)
        requireView().findViewById<SwipeRefreshLayout>(AppResourceIds.ViewIds.trend_topics_layout_refresher).isRefreshing = false
    })
    // The error text is not shown; the list is emptied rather than left with old items, and the
    // retry button is made visible.
    viewModel.error.observe(viewLifecycleOwner, Observer {
      topicAdapter.setItems(emptyList())
      ViewUtils.setVisible(requireView().findViewById<ProgressBar>(AppResourceIds.ViewIds.trend_topics_progress_bar),
          false)
      ViewUtils.setVisible(requireView().findViewById<Button>(AppResourceIds.ViewIds.trend_topics_btn_retry),
          true)
      if (requireView().findViewById<SwipeRefreshLayout>(AppResourceIds.ViewIds.trend_topics_layout_refresher).isRefreshing)
        requireView().findViewById<SwipeRefreshLayout>(AppResourceIds.ViewIds.trend_topics_layout_refresher).isRefreshing = false
    })
    homeViewModel.scrollToTopEvent.observe(viewLifecycleOwner, Observer {
      // scroll-to-top event for tab index 2
      if (it == 2) {
        // scrollToPosition jumps straight to row 0 without a smooth-scroll animation.
        requireView().findViewById<RecyclerView>(AppResourceIds.ViewIds.trend_topics_rv_items).scrollToPosition(0)
      }
    })
  }

  override fun initialize() {
    super.initialize()
    // Only the first load starts here; later loads come from the refresh gesture or the retry
    // button.
    viewModel.initialLoad()
  }

  companion object {
    fun newInstance(): TrendFragment {
      val fragment = TrendFragment()
      return fragment
    }
  }
}
