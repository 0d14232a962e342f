/*
 * Shows one club's forum topics as a paged list with pull-to-refresh, a menu to start a new club
 * topic and a search action. The club id comes from the fragment arguments and is passed to the
 * view model's loadData, whose LiveData streams then drive the screen. Topics feed the paged
 * adapter. Network state chooses between the list and an empty container and also sets the
 * adapter's state. Refresh state only stops the pull-to-refresh spinner. The club name arrives
 * through its own stream and fills both the header and the title reported by currentTitle.
 */
package com.jalnovan.android.app.ui.club.forum

import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import com.jalnovan.android.Jalnovan.com.R
import com.jalnovan.android.app.ui.forum.FirstPageItemListener
import com.jalnovan.android.app.ui.forum.ForumTopicItemPagedListAdapter
import com.jalnovan.android.app.ui.newtopic.NewTopicActivity
import com.jalnovan.android.app.ui.openSearchActivity
import com.jalnovan.android.data.source.api.exception.EmptyListException
import com.jalnovan.android.manager.analytic.AnalyticsHelper
import com.jalnovan.androidx.base.BaseFragment
import com.jalnovan.androidx.extensions.ViewUtils
import com.jalnovan.androidx.paging.NetworkState
import debug.log.DebugLog
import kotlinx.android.synthetic.main.fragment_club_forum.*
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class ClubForumFragment : BaseFragment() {

    private val analyticsHelper: AnalyticsHelper by inject()
    private val viewModel: ClubForumViewModel by viewModel()

    /**
     * Set only by restoreArguments; while it is null, initData loads nothing.
     */
    private var clubId: String? = null
    /**
     * Written only by the clubName observer, so currentTitle reads "Club : null" until the first
     * name arrives.
     */
    private var clubName: String? = null

    companion object {
        private const val ARGUMENT_CLUB_ID = "club_id"

        /**
         * Puts the id under ARGUMENT_CLUB_ID, the same key restoreArguments reads back.
         */
        fun newInstance(clubId: String): ClubForumFragment {
            return ClubForumFragment().apply {
                arguments = Bundle().apply {
                    putString(ARGUMENT_CLUB_ID, clubId)
                }
            }
        }
    }

    override val currentUrl: String
        get() = "/club/$clubId"

    override val currentTitle: String
        get() = "Club : $clubName"

    override val layoutResId: Int
        get() = R.layout.fragment_club_forum

    override fun restoreArguments(args: Bundle) {
        clubId = args.getString(ARGUMENT_CLUB_ID)
    }

    override fun setupToolbar() {
        setHasOptionsMenu(true)

        toolbar.apply {
            (requireActivity() as? AppCompatActivity)?.run {
                setSupportActionBar(this@apply)
                supportActionBar?.apply {
                    setTitle(R.string.club_topic_list_title)
                    setDisplayHomeAsUpEnabled(true)
                }
            }
        }

        viewModel.clubName.observe(this, Observer {
            club_topics_tv_header.text = it
            clubName = it
        })
    }

    override fun setupView() {
        super.setupView()

        setupItemsView()
        setupRefresher()

        // Runs after both observers are attached, so the first results of loadData reach the
        // adapter and the refresher.
        initData()
    }

    private fun setupItemsView() {
        val forumTopicAdapter = ForumTopicItemPagedListAdapter().apply {
            itemListener = FirstPageItemListener(this@ClubForumFragment)
            // The adapter's retry action calls back into the view model, which repeats the failed
            // load.
            retryListener = { viewModel.retry() }
        }

        club_topics_rv_items.apply {
            adapter = forumTopicAdapter
        }

        viewModel.topics.observe(this, Observer {
           forumTopicAdapter.submitList(it)
        })

        viewModel.networkState.observe(this, Observer {
            // The two visibility calls are complementary. An EmptyListException shows only the
            // empty container, and any other state, including null, shows only the list.
            ViewUtils.setVisible(
                    club_topics_layout_empty_container,
                    it?.throwable is EmptyListException
            )
            ViewUtils.setVisible(
                    club_topics_rv_items,
                    it?.throwable !is EmptyListException
            )

            DebugLog.log("viewModel.networkState.observe() called with: it = [$it]")
            forumTopicAdapter.setNetworkState(it)
        })
    }

    private fun setupRefresher() {
        viewModel.refreshState.observe(this, Observer {
            // Only updates the spinner while a pull-to-refresh is in progress
            if (club_topics_layout_refresher.isRefreshing) {
                // The guard means loads that were not started by a pull never turn the spinner on.
                // During a pull it stays on while the state is LOADING, and any other state turns
                // it off for good.
                club_topics_layout_refresher.isRefreshing = it == NetworkState.LOADING
            }
        })

        club_topics_layout_refresher.setOnRefreshListener {
            viewModel.refresh()
        }
    }

    private fun initData() {
        clubId?.let {
            viewModel.loadData(it)
        }
    }

    override fun screeTracking() {
        analyticsHelper.track(this)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_club_forum, menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.menu_action_add_club_topic -> {
                startActivity(createIntent(NewTopicActivity::class.java) {
                    putString("extra_topic_category", "club")
                    // Takes the club id from the view model, not from the clubId field, so the new
                    // topic is tied to the club the view model holds.
                    putString("extra_club_id", viewModel.clubId.value)
                })
                true
            }
            R.id.menu_action_search -> {
                // The result of openSearchActivity is returned directly as the handled flag.
                openSearchActivity()
            }
            else -> super.onOptionsItemSelected(item)
        }
    }
}
