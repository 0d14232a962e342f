/*
 * Wires the club list screen to ClubViewModel. The adapter's callbacks forward taps, pin toggles,
 * edit toggles and drags to the view model, and two LiveData observers push state back. The clubs
 * observer drives the spinner, the retry button, list visibility, the pull-to-refresh state and
 * the adapter's data. The editing observer switches the adapter into edit mode and disables
 * pull-to-refresh for as long as editing lasts. Loading starts once from setupView and again on
 * pull-to-refresh or retry.
 */
package com.jalnovan.android.app.ui.club.list

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import com.jalnovan.android.Jalnovan.com.R
import com.jalnovan.android.app.ui.club.forum.ClubForumActivity
import com.jalnovan.android.app.ui.club.list.adapter.ClubAdapter
import com.jalnovan.android.app.ui.club.list.adapter.OnClubItemListener
import com.jalnovan.android.data.uimodel.Club
import com.jalnovan.androidx.base.BaseFragment
import com.jalnovan.androidx.extensions.visible
import com.jalnovan.androidx.recyclerview.DraggableItemTouchCallback
import kotlinx.android.synthetic.main.fragment_club.*
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The club list: pinned clubs first, then the others. The header's edit button switches edit mode,
 * in which clubs are pinned or unpinned and pinned clubs dragged into a new order; a tap outside
 * edit mode opens the club's topics.
 */
class ClubFragment : BaseFragment() {

    companion object {
        fun newInstance(): ClubFragment = ClubFragment()
    }

    override val layoutResId: Int
        get() = R.layout.fragment_club

    override val currentUrl: String
        get() = "/club"

    private val viewModel: ClubViewModel by viewModel()

    override fun setupToolbar() {
        super.setupToolbar()
        (requireActivity() as? AppCompatActivity)?.run {
            setSupportActionBar(toolbar)
            supportActionBar?.apply {
                setTitle(R.string.club_list_title)
                setDisplayHomeAsUpEnabled(true)
            }
        }
        toolbar.setNavigationOnClickListener { requireActivity().onBackPressed() }
    }

    override fun setupView() {
        super.setupView()
        val clubAdapter = ClubAdapter()
        clubAdapter.setOnClubItemListener(object : OnClubItemListener {
            override fun onItemClick(club: Club) {
                // Passes only the club id to the forum screen.
                startActivity(createIntent(ClubForumActivity::class.java) {
                    putString(ClubForumActivity.EXTRA_CLUB_ID, club.id)
                })
            }

            override fun onPinClick(club: Club) {
                viewModel.onPinClick(club)
            }

            override fun onEditClick() {
                viewModel.toggleEditing()
            }

            // Positions and clubs come from the drag callback; the view model persists the swap
            // without reloading the list.
            override fun onClubMoved(fromPosition: Int, fromClub: Club, toPosition: Int, toClub: Club) {
                viewModel.onClubMoved(fromPosition, fromClub, toPosition, toClub)
            }
        })
        club_rv_item_list.layoutManager = LinearLayoutManager(requireContext())
        club_rv_item_list.adapter = clubAdapter
        ItemTouchHelper(
            DraggableItemTouchCallback(clubAdapter, getString(R.string.club_can_move_only_pinned_club))
        ).attachToRecyclerView(club_rv_item_list)

        viewModel.clubs.observe(this, Observer {
            // The spinner stays hidden while pull-to-refresh shows its own indicator, so only one
            // loading indicator appears.
            club_pb_loading.visible(it.showLoading && !club_layout_refresher.isRefreshing)
            club_btn_try.visible(it.showRetry)
            // The list and the retry button are shown alternately, never together.
            club_rv_item_list.visible(!it.showRetry)
            // The refresh indicator stops only once the resource is no longer loading, whether the
            // load succeeded or failed.
            if (!it.isLoading) {
                club_layout_refresher.isRefreshing = false
            }
            // When data is null, the adapter keeps the list it last showed.
            it.data?.let { clubs -> clubAdapter.submitClubList(clubs) }
        })
        viewModel.editing.observe(this, Observer {
            clubAdapter.setEditing(it)
            // Pull-to-refresh is disabled while editing and re-enabled when editing ends.
            club_layout_refresher.isEnabled = !it
        })
        club_layout_refresher.setOnRefreshListener { viewModel.loadClubs() }
        club_btn_try.setOnClickListener { viewModel.loadClubs() }
        // The first load; later loads come from refresh, retry or a successful pin change.
        viewModel.loadClubs()
    }

    /**
     * Back first leaves edit mode; only outside it does the screen close.
     */
    fun onBackPressed(): Boolean {
        // Returns true to tell the caller the press was consumed; false lets the caller handle
        // back as usual.
        if (viewModel.editing.value == true) {
            viewModel.toggleEditing()
            return true
        }
        return false
    }
}
