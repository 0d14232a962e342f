package com.jalnovan.android.app.new_code.ui.viewholder

import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.appcompat.widget.AppCompatTextView
import com.google.android.material.button.MaterialButton
import com.jalnovan.android.Jalnovan.com.R
import com.jalnovan.android.app.AppResourceIds.ViewIds
import com.jalnovan.android.app.new_code.ui.listener.follow_un_follow.FollowTagInterface
import com.jalnovan.android.app.ui.forum.ForumItemListener
import com.jalnovan.androidx.base.BaseActivity
import com.jalnovan.androidx.recyclerview.BaseViewHolder

/**
 * A tag row of My Feed with its follow button. A tap asks the listener to follow or unfollow the
 * tag and shows progress until the host answers through [onFollowTagButtonClick] with the tag's
 * new state.
 */
abstract class FollowTagItemViewHolder(
    parent: ViewGroup,
    protected val mActivity: BaseActivity?,
    private val forumItemListener: ForumItemListener?,
    private val viewType: Int
) : BaseViewHolder<Any>(parent, R.layout.item_layout_tag_follow), FollowTagInterface {

    private val title: AppCompatTextView = containerView.findViewById(ViewIds.title)
    private val followButton: MaterialButton = containerView.findViewById(ViewIds.btnFollowTag)
    private val unFollowButton: MaterialButton = containerView.findViewById(ViewIds.btnUnFollowTag)
    private val progress: ProgressBar = containerView.findViewById(ViewIds.pbFollowTag)

    private var tagName: String = ""

    /** Called by the subclass with the bound tag's title, name and follow state. */
    protected fun bindTag(tagTitle: String?, name: String, isFollow: Boolean) {
        tagName = name
        title.text = tagTitle ?: name
        showState(isFollow)
        followButton.setOnClickListener {
            showProgress()
            forumItemListener?.onFollowTagClick(tagName, this, viewType)
        }
        unFollowButton.setOnClickListener {
            showProgress()
            forumItemListener?.onUnFollowTagClick(tagName, this, viewType)
        }
    }

    /** The host's answer: the tag's follow state after the request. */
    override fun onFollowTagButtonClick(isFollow: Boolean) {
        updateItem(isFollow)
        showState(isFollow)
    }

    /** Keeps the bound item in step, so a rebind shows the same state. */
    protected abstract fun updateItem(isFollow: Boolean)

    private fun showProgress() {
        followButton.visibility = View.INVISIBLE
        unFollowButton.visibility = View.INVISIBLE
        progress.visibility = View.VISIBLE
    }

    private fun showState(isFollow: Boolean) {
        progress.visibility = View.GONE
        followButton.visibility = if (isFollow) View.GONE else View.VISIBLE
        unFollowButton.visibility = if (isFollow) View.VISIBLE else View.GONE
    }
}
