/*
 * Shows the room list in edit mode and passes the user's edits to the view model. One adapter gets
 * listeners that send pin taps and drag swaps to the view model. It is then attached to the
 * RecyclerView along with a divider and a drag touch helper. Whenever the view model's room list
 * has data, that list is pushed into the adapter. The view model's refresh flag sets the activity
 * result the caller receives.
 */
package com.jalnovan.android.app.ui.room.list

import android.app.Activity
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jalnovan.android.Jalnovan.com.R
import com.jalnovan.android.app.AppResourceIds.ViewIds
import com.jalnovan.android.app.ui.room.list.adapter.OnRoomEditingListener
import com.jalnovan.android.app.ui.room.list.adapter.OnRoomItemListener
import com.jalnovan.android.app.ui.room.list.adapter.RoomEditingAdapter
import com.jalnovan.android.common.recycler.ItemDividerDecoration
import com.jalnovan.android.data.uimodel.Room
import com.jalnovan.androidx.base.BaseFragment
import com.jalnovan.androidx.recyclerview.DraggableItemTouchCallback
import org.koin.androidx.viewmodel.ext.android.viewModel

class RoomEditingFragment : BaseFragment() {

    companion object {
        fun newInstance(): RoomEditingFragment {
            val fragment = RoomEditingFragment()
            return fragment
        }
    }

    override val layoutResId: Int
        get() = R.layout.fragment_room_editing
    private val viewModel: RoomEditingViewModel by viewModel()

    override fun setupView() {
        super.setupView()
        RoomEditingAdapter().also {
            it.setOnRoomListItemListener(object : OnRoomItemListener {
                // Tapping edit here closes the hosting activity.
                override fun onEditClicked() {
                    finish()
                }

                override fun onRoomClicked(room: Room) {
                }
            })
            it.setOnRoomEditListener(object : OnRoomEditingListener {

                override fun onPinClicked(room: Room) {
                    viewModel.onPinClicked(room)
                }

                override fun onRoomSwap(fromRoom: Room, fromPosition: Int, toRoom: Room, toPosition: Int) {
                    viewModel.onRoomSwap(fromRoom, fromPosition, toRoom, toPosition)
                }
            })
        }.run {
            requireView().findViewById<RecyclerView>(ViewIds.room_edit_rv_items).also {
                it.adapter = this
                it.layoutManager = LinearLayoutManager(requireContext())
                it.addItemDecoration(ItemDividerDecoration(requireContext()))
                // Drags are handled through the adapter by this callback, which is also given the
                // pinned-room-only message string.
                ItemTouchHelper(
                    DraggableItemTouchCallback(
                        adapter = this,
                        message = getString(R.string.room_can_move_only_pinned_room)
                    )
                ).attachToRecyclerView(it)
            }
            // Resources with null data are ignored, so the adapter keeps showing its last list.
            viewModel.rooms.observe(this@RoomEditingFragment, Observer { resource ->
                resource.data?.let {
                    this.submitRoomList(it)
                }

            })
            viewModel.needRefresh.observe(this@RoomEditingFragment, Observer {
                // A true flag gives RESULT_OK and false gives RESULT_CANCELED. The value is only
                // recorded here and reaches the caller when the activity finishes.
                val resultCode = if (it) Activity.RESULT_OK else Activity.RESULT_CANCELED
                activity?.setResult(resultCode)
            })
        }
    }

    private fun finish() {
        activity?.finish()
    }
}
