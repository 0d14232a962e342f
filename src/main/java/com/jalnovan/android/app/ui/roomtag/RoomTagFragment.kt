package com.jalnovan.android.app.ui.roomtag

import android.content.Intent
import androidx.lifecycle.Observer
import com.google.android.material.chip.Chip
import com.jalnovan.android.Jalnovan.com.R
import com.jalnovan.android.app.ui.room.list.RoomListFragment
import com.jalnovan.android.domain.account.AccountManager
import com.jalnovan.androidx.base.BaseFragment
import com.jalnovan.androidx.base.ScreenTrackable
import com.jalnovan.androidx.extensions.setVisible
import kotlinx.android.synthetic.main.fragment_room_tag.*
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Page 1 of the main tabs: the tags the member follows (RoomTagViewModel), above the room list
 * (RoomListFragment). A tag opens its tag forum. The tag search of the main search bar returns
 * here (request 999), and the followed tags are read again.
 */
class RoomTagFragment : BaseFragment() {

    private val viewModel: RoomTagViewModel by viewModel()

    private val accountManager: AccountManager by inject()

    override val layoutResId: Int
        get() = R.layout.fragment_room_tag

    override fun setupView() {
        if (childFragmentManager.findFragmentById(R.id.container) == null) {
            childFragmentManager.beginTransaction()
                .replace(R.id.container, RoomListFragment.newInstance())
                .commit()
        }
        viewModel.tags.observe(viewLifecycleOwner, Observer { resource ->
            chip_group.removeAllViews()
            resource.data.orEmpty().forEach { tag ->
                chip_group.addView(Chip(requireContext()).apply {
                    text = tag.displayName ?: tag.tagName
                    setOnClickListener { openTagForum(tag.tagName) }
                })
            }
            tv_message.text = resource.error?.message
            tv_message.setVisible(resource.isError)
        })
        // Logging in or out changes which tags are followed.
        accountManager.loginState.observe(viewLifecycleOwner, Observer { isLoggedIn ->
            viewModel.loadFollowTagList(isLoggedIn)
        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_CODE_TAGS) {
            viewModel.loadFollowTagList(accountManager.isLoggedIn())
        }
    }

    /**
     * The tag forum is named by class, as the feed's item listener does, so this page does not tie
     * its compile to that screen.
     */
    private fun openTagForum(tagName: String) {
        startActivity(
            Intent().setClassName(requireContext(), TAG_FORUM_ACTIVITY)
                .putExtra(EXTRA_TAG_NAME, tagName)
                .putExtra(ScreenTrackable.EXTRA_REFERRER, url())
        )
    }

    companion object {
        private const val REQUEST_CODE_TAGS = 999
        private const val TAG_FORUM_ACTIVITY = "com.jalnovan.android.app.new_code.ui.tag.forum.TagForumActivity"
        private const val EXTRA_TAG_NAME = "com.jalnovan.android.intent.extra.tag_name"

        fun newInstance(): RoomTagFragment = RoomTagFragment()
    }
}
