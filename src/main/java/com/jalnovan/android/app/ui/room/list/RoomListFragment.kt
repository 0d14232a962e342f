/*
 * Shows rooms in a grid and keeps the grid in step with a rooms state held by RoomListViewModel.
 * One observer of that state switches between the loading, retry and content views and hands any
 * data to the adapter. A RoomRefreshViewModel shared through the host activity asks for reloads,
 * and this fragment reports back when loading ends. Returning from room editing with RESULT_OK
 * reloads the rooms, and the result code is passed on to the host activity.
 */
package com.jalnovan.android.app.ui.room.list

import android.app.Activity
import android.content.Intent
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jalnovan.android.Jalnovan.com.R
import com.jalnovan.android.app.new_code.ui.room.forum.RoomForumActivity
import com.jalnovan.android.app.ui.room.list.adapter.OnRoomItemListener
import com.jalnovan.android.app.ui.room.list.adapter.RoomListAdapter
import com.jalnovan.android.data.uimodel.Room
import com.jalnovan.androidx.base.BaseFragment
import com.jalnovan.androidx.extensions.visible
import debug.log.DebugLog
import kotlinx.android.synthetic.main.fragment_room_list.*
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class RoomListFragment : BaseFragment() {

    companion object {
        /**
         * Tags the editing request so onActivityResult can pick out its reply from other results.
         */
        private const val REQUEST_CODE_ROOM_EDIT = 944

        fun newInstance(): RoomListFragment {
            return RoomListFragment()
        }

    }

    override val layoutResId: Int
        get() = R.layout.fragment_room_list

    private val viewModel: RoomListViewModel by viewModel()
    /**
     * Koin's sharedViewModel scopes this to the host activity, so other screens in that activity
     * can send refresh events here.
     */
    private val roomRefreshViewModel: RoomRefreshViewModel by sharedViewModel()


    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun setupView() {
        super.setupView()
        // Loading starts before the observers are attached; LiveData gives the latest value to a
        // new active observer, so the first state still reaches the views.
        viewModel.loadRooms()
        setupRecyclerView()
        setupRefresherView()

        room_btn_try_again.setOnClickListener { viewModel.loadRooms(true) }
    }

    private fun setupRefresherView() {
        roomRefreshViewModel.roomsRefreshEvent.observe(this, Observer {
            DebugLog.log("roomRefreshViewModel.roomsRefreshEvent.observe() called with: refreshing = [$it]")
            if (it) {
                viewModel.loadRooms(true)
            }
        })
        viewModel.rooms.observe(this, Observer {
            // Any state that is no longer loading, success or failure alike, clears the shared
            // refreshing flag that a refresh event turned on.
            if (!it.isLoading) {
                roomRefreshViewModel.setRefreshing(false)
            }
        })
    }

    private fun setupRecyclerView() {
        val adapter = RoomListAdapter()
        adapter.setListener(object : OnRoomItemListener {
            override fun onRoomClicked(room: Room) {
                startActivity(createIntent(RoomForumActivity::class.java) {
                    putString("com.jalnovan.android.intent.extra.room_name", room.name)
                })
            }

            override fun onEditClicked() {
                this@RoomListFragment.startActivityForResult(createIntent(RoomEditingActivity::class.java), REQUEST_CODE_ROOM_EDIT)
            }

        })

        val itemRv: RecyclerView = room_rv_items
        itemRv.adapter = adapter
        // The column count comes from a resource, so it can differ by configuration.
        itemRv.layoutManager = itemRv.context.run {
            val spanCount = resources.getInteger(R.integer.rooms_columns)
            GridLayoutManager(this, spanCount).also { manager ->
                // header rows span the full width of the grid
                manager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                    override fun getSpanSize(position: Int): Int {
                        // View types are compared with a layout id, so a header takes every column
                        // and each room takes one; with 3 columns a header spans 3.
                        return if (itemRv.adapter?.getItemViewType(position) == R.layout.item_room_header) {
                            manager.spanCount
                        } else
                            1
                    }
                }
            }
        }
        viewModel.rooms.observe(this, Observer {
            DebugLog.log("viewModel.rooms.observe() called with: it = [$it]")
            room_pb_loading.visible(it.showLoading)
            room_btn_try_again.visible(it.showRetry)
            room_rv_items.visible(it.showContent)
            // When data is null the adapter keeps the items it already shows.
            it.data?.apply {
                adapter.setItems(this)
            }
        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_CODE_ROOM_EDIT) {
            if (resultCode == Activity.RESULT_OK) {
                // refresh rooms
                viewModel.loadRooms()
            }
            // The host activity gets the editing result code whether or not it is RESULT_OK.
            activity?.setResult(resultCode)
        }
    }
}
