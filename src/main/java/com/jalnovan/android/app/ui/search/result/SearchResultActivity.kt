/*
 * Shows paged search results for one query string, which comes in as an intent extra and is shown
 * in the toolbar. Setup connects the view model's LiveData streams to a RecyclerView adapter, a
 * swipe refresher and a result counter. initialize then passes the query to the view model, which
 * starts the search. Taps on the toolbar query open a search screen. Taps on a result open the
 * topic screen and report the click back to the view model.
 */
package com.jalnovan.android.app.ui.search.result

import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Observer
import androidx.paging.PagedList
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.jalnovan.android.Jalnovan.com.R
import com.jalnovan.android.app.R as AppR
import com.jalnovan.android.app.new_code.ui.search.NewSearchActivity
import com.jalnovan.android.app.new_code.utils.ConfigVersionUtils
import com.jalnovan.android.app.ui.search.result.adapter.SearchResultAdapter
import com.jalnovan.android.app.ui.search.search.SearchActivity
import com.jalnovan.android.app.ui.topic.TopicActivity
import com.jalnovan.android.setting.ServerEnvironment
import com.jalnovan.android.data.source.api.exception.EmptyListException
import com.jalnovan.android.data.source.api.exception.NullResponseException
import com.jalnovan.android.data.uimodel.SearchResult
import com.jalnovan.androidx.base.BaseActivity
import com.jalnovan.androidx.extensions.hide
import com.jalnovan.androidx.extensions.show
import com.jalnovan.androidx.paging.NetworkState
import com.jalnovan.androidx.util.StatusBarUtils
import com.jalnovan.androidx.widget.VectorCompatTextView
import debug.log.DebugLog
import kotlin.math.floor
import org.koin.androidx.viewmodel.ext.android.viewModel

class SearchResultActivity : BaseActivity(StatusBarUtils.getStatusBarColor(ServerEnvironment.getEnvironment())) {

    companion object {
        const val EXTRA_QUERY = "com.jalnovan.android.extra.QUERY"
    }

    private val viewModel: SearchResultViewModel by viewModel()
    /**
     * Starts empty. It feeds the page URL, the toolbar text, the empty-result message, the intents
     * started here and the click report.
     */
    private var query: String = ""
    /**
     * For the query "cat", this yields "/search?q=cat".
     */
    override val currentUrl get() = "/search?q=$query"

    override val layoutResId: Int get() = R.layout.activity_search_result
    override val currentTitle: String get() = "Jalnovan Search Engine - Jalnovan"

    override fun restoreArguments(args: Bundle) {
        // If the extra is missing, the query stays an empty string and that empty string is what
        // gets searched.
        query = args.getString(EXTRA_QUERY, "")
    }

    override fun setupToolbar() {
        val toolbar: Toolbar = findViewById(AppR.id.toolbar)
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        findViewById<VectorCompatTextView>(AppR.id.search_result_tv_query).apply {
            text = query
            // Either branch sends the current query along, so the search screen can start from it.
            // ConfigVersionUtils.getSearchBox() returning true picks NewSearchActivity over
            // SearchActivity.
            setOnClickListener {
                if (ConfigVersionUtils.getSearchBox()) {
                    createIntent(NewSearchActivity::class.java) {
                        putString(EXTRA_QUERY, query)
                    }.also {
                        startActivity(it)
                    }
                } else {
                    createIntent(SearchActivity::class.java) {
                        putString(EXTRA_QUERY, query)
                    }.also {
                        startActivity(it)
                    }
                }
            }
        }
    }

    override fun setupView() {
        setupRecyclerView()
        setupRefresher()
    }

    private fun setupRefresher() {
        findViewById<SwipeRefreshLayout>(AppR.id.search_result_layout_refresher).setOnRefreshListener {
            viewModel.refresh()
        }

        // This observer acts only while the spinner is already showing from a swipe, so it never
        // starts the spinner. While refreshing, it keeps the spinner on for LOADING and turns it
        // off for any other state.
        viewModel.refreshState.observe(this, Observer {
            val refresher: SwipeRefreshLayout = findViewById(AppR.id.search_result_layout_refresher)
            if (refresher.isRefreshing) {
                findViewById<SwipeRefreshLayout>(AppR.id.search_result_layout_refresher).isRefreshing =
                        it == NetworkState.LOADING
            }
        })
    }

    private fun setupRecyclerView() {
        val adapter = SearchResultAdapter().apply {
            // Called by the adapter to retry a failed load through the view model.
            retryListener = {
                viewModel.retry()
            }
        }

        findViewById<RecyclerView>(AppR.id.search_result_rv_items).apply {
            setAdapter(adapter)
            layoutManager = LinearLayoutManager(this@SearchResultActivity)
        }

        viewModel.pagedList.observe(this, PagedListObserver(adapter))
        // NullResponseException and EmptyListException both mean no results: the list is hidden
        // and the counter shows the empty message with the query. Any other state shows the list.
        // In both cases the adapter still gets the state.
        viewModel.networkState.observe(this, Observer<NetworkState> {
            if (it.throwable is NullResponseException || it.throwable is EmptyListException) {
                findViewById<RecyclerView>(AppR.id.search_result_rv_items).hide()
                findViewById<TextView>(AppR.id.search_result_tv_counter).text = getString(
                    R.string.search_result_message_empty, query
                )
            } else {
                findViewById<RecyclerView>(AppR.id.search_result_rv_items).show()
            }
            DebugLog.log("viewModel.networkState.observe() called with: it = [$it]")
            adapter.setNetworkState(it)
        })

        // This writes to the same counter TextView as the empty-state branch above, so whichever
        // emission arrives last sets the text.
        viewModel.resultCount.observe(this, Observer<SearchResult.ResultCount> {
            findViewById<TextView>(AppR.id.search_result_tv_counter).text =
                    getString(R.string.search_result_message_success, it.count)
        })

        // Only a non-null commentNo adds the "comment_no" extra. The topic screen is started
        // before the click is reported to the view model.
        adapter.setOnItemClickListener { topicId, commentNo, positionInList ->
            createIntent(TopicActivity::class.java) {
                putString("topic_id", topicId)
                commentNo?.let { putString("comment_no", it) }
            }.also { startActivity(it) }
            // Page index of the clicked item, ten items per page
            val page = floor(positionInList / 10.0).toInt()
            // A positionInList of 23 gives page floor(2.3) = 2. Positions 0 through 9 all map to
            // page 0.
            val topic = adapter.getItemByPage(page)
            viewModel.onTopicClicked(positionInList, topicId, commentNo, topic, query)
        }
    }

    /**
     * Forwards each emitted PagedList to the adapter's submitList, including a null one.
     */
    private class PagedListObserver(
        private val adapter: SearchResultAdapter
    ) : Observer<PagedList<Any>> {
        override fun onChanged(it: PagedList<Any>?) {
            adapter.submitList(it)
        }
    }

    override fun initialize() {
        super.initialize()
        // Runs after the base initialization, using the query read from the arguments.
        viewModel.search(query)
    }

}
