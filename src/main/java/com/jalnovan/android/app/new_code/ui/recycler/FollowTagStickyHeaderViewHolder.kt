/*
 * Shows the follow-tag header row, whose title is a localized label followed by the followed-tag
 * count in brackets. On bind it registers itself with the ForumItemListener as a
 * FollowTagStickyHeaderInterface, so the listener can later push a new count through
 * onSetDataHeader. That call updates the bound model, shows either the inactive or the active
 * submit layout, and reports the chosen state back to the listener. bindValue must run before
 * onSetDataHeader, because the model field is lateinit.
 */
package com.jalnovan.android.app.new_code.ui.recycler

import android.os.Handler
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.appcompat.widget.AppCompatTextView

import com.jalnovan.android.Jalnovan.com.R
import com.jalnovan.android.app.AppResourceIds.ViewIds
import com.jalnovan.android.app.new_code.ui.listener.sticky_header.FollowTagStickyHeaderInterface
import com.jalnovan.android.app.ui.forum.ForumItemListener
import com.jalnovan.android.data.uimodel.FollowTagStickyHeader
import com.jalnovan.androidx.extensions.ViewUtils
import com.jalnovan.androidx.recyclerview.BaseViewHolder
import com.jalnovan.androidx.util.ResourceUtils

/**
 * Takes a nullable listener, so every callback to it is skipped when none is given.
 */
class FollowTagStickyHeaderViewHolder(
    parent: ViewGroup,
    private val forumItemListener: ForumItemListener?,
) : BaseViewHolder<Any?>(
    parent,
    R.layout.item_follow_tag_sticky_header),
    FollowTagStickyHeaderInterface{

    private lateinit var followTagStickyHeader: FollowTagStickyHeader
    private var totalTagFollow = 0
    /**
     * The same object typed as the interface; this is what bindValue hands to the listener.
     */
    private val followTagStickyHeaderInterface: FollowTagStickyHeaderInterface = this

    override fun bindValue(item: Any?) {
        if (item is FollowTagStickyHeader) {
            followTagStickyHeader = item
            // Registers on every bind, so the listener holds the holder that was bound last.
            forumItemListener?.setFollowTagStickyHeaderInterface(followTagStickyHeaderInterface)
            totalTagFollow = followTagStickyHeader.totalTagFollow
            setSectionHeaderTitle()
            // Three followed tags is the threshold used throughout. For example, a count of 3 or 5
            // posts onSubmitTagFavoritesReady 50 ms later on the current thread's Looper, while 2
            // posts nothing.
            if (totalTagFollow >= 3) {
                val handler = Handler()
                handler.postDelayed({
                    forumItemListener?.onSubmitTagFavoritesReady()
                }, 50)
            }
        }
    }

    /**
     * Shows the inactive submit layout and hides the active one; the !! throws if the layout lacks
     * either id.
     */
    private fun showButtonAddTag() {
        val followTagStickyHeader = containerView.findViewById<LinearLayout>(
            ViewIds.lnSubmitTagFavoritesInactive
        )
        ViewUtils.setVisible(followTagStickyHeader!!, true)
        val followTagStickyHeaderActive = containerView.findViewById<LinearLayout>(
            ViewIds.lnSubmitTagFavoritesActive
        )
        ViewUtils.setVisible(followTagStickyHeaderActive!!, false)
    }

    /**
     * The reverse of showButtonAddTag: hides the inactive layout and shows the active one.
     */
    private fun showButtonAddTagActive() {
        val followTagStickyHeaderInv = containerView.findViewById<LinearLayout>(
            ViewIds.lnSubmitTagFavoritesInactive
        )
        ViewUtils.setVisible(followTagStickyHeaderInv!!, false)
        val followTagStickyHeaderAc = containerView.findViewById<LinearLayout>(
            ViewIds.lnSubmitTagFavoritesActive
        )
        ViewUtils.setVisible(followTagStickyHeaderAc!!, true)
    }

    /**
     * Reads the count again from the model and writes it into the title, e.g. the label followed
     * by " (4)".
     */
    private fun setSectionHeaderTitle() {
        totalTagFollow = followTagStickyHeader.totalTagFollow
        val followTagStickyHeaderInv = containerView.findViewById<AppCompatTextView>(
            ViewIds.txtTotalTagFollow
        )
        followTagStickyHeaderInv.text = ResourceUtils.getString(R.string.my_feed_add_tag_favotite_button).toString() + " (" + totalTagFollow + ")"
    }

    private fun setSectionHeaderTitleChangeData() {
        // For example, a count of 2 shows the inactive layout, rewrites the title with "(2)" and
        // reports false. A count of 3 shows the active layout and reports true without touching
        // the title.
        if (totalTagFollow < 3) {
            showButtonAddTag()
            val followTagStickyHeaderInv = containerView.findViewById<AppCompatTextView>(
                ViewIds.txtTotalTagFollow
            )
            followTagStickyHeaderInv.text = ResourceUtils.getString(
                R.string.my_feed_add_tag_favotite_button
            ).toString() + " (" + totalTagFollow + ")"
            forumItemListener?.onSubmitTagFavoritesStateChanged(false)
        } else {
            showButtonAddTagActive()
            forumItemListener?.onSubmitTagFavoritesStateChanged(true)
        }
    }

    /**
     * Throws UninitializedPropertyAccessException if called before any FollowTagStickyHeader was
     * bound. Writes the count into the shared model so that later binds of the same item show it.
     */
    override fun onSetDataHeader(totalTag: Int) {
        totalTagFollow = totalTag
        followTagStickyHeader.totalTagFollow = totalTagFollow
        setSectionHeaderTitleChangeData()
    }

}
