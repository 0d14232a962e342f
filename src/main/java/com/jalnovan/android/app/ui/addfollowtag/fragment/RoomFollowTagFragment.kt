/*
 * Shows a list of rooms and opens a tag-follow screen for the room the user taps. setupView hides
 * the keyboard, binds the RecyclerView to the adapter, subscribes to the view model's room
 * LiveData and sets the click listener. initialize asks the view model to load rooms, and each
 * list it publishes goes into the adapter.
 */
package com.jalnovan.android.app.ui.addfollowtag.fragment

import android.view.View
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.jalnovan.android.Jalnovan.com.R
import com.jalnovan.android.app.ui.tagpicker.adapter.RoomAdapter
import com.jalnovan.android.common.utils.AppHelper
import com.jalnovan.android.data.model.entity.RoomEntity
import com.jalnovan.androidx.base.BaseFragment
import com.jalnovan.androidx.extensions.transaction
import kotlinx.android.synthetic.main.fragment_room_follow_tag.*
import org.koin.androidx.viewmodel.ext.android.viewModel

class RoomFollowTagFragment : BaseFragment() {

    private val viewModel: RoomFollowTagViewModel by viewModel()
    var adapter = RoomAdapter()

    override fun setupView() {

        AppHelper.getInstance().hideKeyboardFromFocus(activity)

        // Inside apply, a bare `adapter` means the RecyclerView's own property, so the fragment's
        // field must be named through the qualified this.
        rv_room_list.apply {
            adapter = this@RoomFollowTagFragment.adapter
            layoutManager = LinearLayoutManager(context)
        }

        observeViewModel()

        adapter.setListener(onRoomItemClickListener())
    }

    override fun initialize() {
        viewModel.requestRooms()
    }

    private fun observeViewModel() {
        // The fragment itself is the lifecycle owner, so lists reach showRooms only while it is
        // active.
        viewModel.rooms.observe(this, Observer {
            showRooms(it)
        })
    }

    private fun showRooms(rooms: MutableList<RoomEntity>?) {
        // The list is made visible here, so it appears only once rooms have been delivered.
        rv_room_list.visibility = View.VISIBLE
        adapter.setItems(rooms)
    }

    private fun onRoomItemClickListener(): RoomAdapter.OnRoomClickListener = object : RoomAdapter.OnRoomClickListener {
        override fun onRoomClick(entity: RoomEntity) {
            fragmentManager?.transaction {
                // The room list is swapped out inside frame_layout_room, and the back-stack entry
                // named after the room lets Back return to the list.
                replace(R.id.frame_layout_room, TagFollowFragment.newInstance(entity, null))
                addToBackStack(entity.name)
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }

    override val layoutResId: Int
        get() = R.layout.fragment_room_follow_tag

    companion object {
        fun newInstance() : RoomFollowTagFragment {
            return RoomFollowTagFragment()
        }
    }
}
