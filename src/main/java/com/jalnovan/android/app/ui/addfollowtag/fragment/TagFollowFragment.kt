/*
 * Shows a list of tags for one room and parent id, and lets the user select tags or drill into a
 * tag's sub-level. Arguments are read into room and parentId, then initialize asks this fragment's
 * own view model for tags, whose LiveData result or error swaps the list, progress bar and error
 * text. Tag selections go to an activity-shared view model, so every nested level edits one common
 * selection. restoreArguments must have run before initialize, or the request is sent with null
 * room and parent id.
 */
package com.jalnovan.android.app.ui.addfollowtag.fragment

import android.os.Bundle
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.hwangjr.rxbus.annotation.Subscribe
import com.jalnovan.android.app.R
import com.jalnovan.android.app.event.TagFollowUpdateEvent
import com.jalnovan.android.app.ui.addfollowtag.AddFollowTagViewModel
import com.jalnovan.android.app.ui.addfollowtag.adapter.TagAdapter
import com.jalnovan.android.data.model.entity.RoomEntity
import com.jalnovan.android.data.model.entity.TagEntity
import com.jalnovan.androidx.base.BaseFragment
import com.jalnovan.androidx.extensions.hide
import com.jalnovan.androidx.extensions.show
import com.jalnovan.androidx.extensions.transaction
import kotlinx.android.synthetic.main.fragment_tag_follow.*
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class TagFollowFragment : BaseFragment() {
    private var room: RoomEntity? = null
    var parentId: String? = null
    private var adapter = TagAdapter()
    /**
     * Scoped to this fragment instance, so each nested level holds its own tag list.
     */
    private val viewModel: TagFollowViewModel by viewModel()
    /**
     * Activity-scoped through Koin, so all stacked TagFollowFragment levels see the same selection
     * state.
     */
    private val viewModelAdd: AddFollowTagViewModel by sharedViewModel()

    override val layoutResId: Int
        get() = R.layout.fragment_tag_follow

    companion object {
        const val ARGUMENT_PARENT_ID = "argument_parent_id"
        const val ARGUMENT_ROOM = "argument_item"

        fun newInstance(room: RoomEntity?, parentId: String?): TagFollowFragment {
            val fragmentTagFollow = TagFollowFragment()
            val bundle = Bundle()
            bundle.run {
                putSerializable(ARGUMENT_ROOM, room)
                putString(ARGUMENT_PARENT_ID, parentId)
            }
            fragmentTagFollow.arguments = bundle

            return fragmentTagFollow
        }
    }

    override fun setupView() {
        adapter.setListener(onTagSearchItemClickListener())
        rv_tag_list.run {
            this.adapter = this@TagFollowFragment.adapter
            layoutManager = LinearLayoutManager(context)
        }
        observeViewModel()

        tv_error_message.run {
            setOnClickListener {
                // Tapping the error text retries with the same room and parent id.
                viewModel.requestTags(room, parentId)
            }
        }
    }

    private fun observeViewModel() {
        viewModel.tags.observe(this, Observer { showTags(it) })
        viewModel.error.observe(this, Observer {
            progress_bar.hide()
            tv_error_message.show()
            rv_tag_list.hide()
        })
        // Any selection change in the shared model redraws the whole list, including changes made
        // from other levels.
        viewModelAdd.tagSelected.observe(this, Observer { adapter.notifyDataSetChanged() })
    }

    override fun initialize() {
        viewModel.requestTags(room, parentId)
    }

    // Values are read from the fragment's own arguments, not from the passed bundle.
    override fun restoreArguments(args: Bundle) {
        room = arguments!!.getSerializable(ARGUMENT_ROOM) as RoomEntity?
        parentId = arguments!!.getString(ARGUMENT_PARENT_ID)
    }

    private fun showTags(tags: List<TagEntity>?) {
        progress_bar.hide()
        tv_error_message.hide()
        rv_tag_list.show()
        adapter.setItems(tags)
    }

    @Subscribe
    fun onMessageRefresh(event: TagFollowUpdateEvent) {
        debug.log.DebugLog.log("TagFollowUpdateEvent() called with: event = [$event]")
        // Both event.tag and event.isFollowed must be non-null, or this throws.
        viewModel.updateTagSelected(event.tag!!.name, event.isFollowed!!)
        adapter.notifyDataSetChanged()
    }

    private fun onTagSearchItemClickListener(): TagAdapter.TagActionListener {
        return object : TagAdapter.TagActionListener {
            override fun onTagClick(position: Int, tag: TagEntity) {
                // The flag is flipped on the adapter's own item before it is passed on; this
                // listener calls no redraw itself.
                tag.isSelected = !tag.isSelected
                viewModelAdd.updateTagSelected(tag)
            }

            override fun onMoreTagsClick(tag: TagEntity) {
                fragmentManager?.transaction {
                    // Opens the next level for the same room with this tag's id as parentId, so
                    // its request fetches that tag's level; the back-stack entry lets Back return
                    // here.
                    replace(R.id.frame_layout_room, TagFollowFragment.newInstance(room, tag.id))
                    addToBackStack("TagFollowFragment")
                }
            }
        }
    }
}
