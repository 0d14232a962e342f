/*
 * Renders a horizontally scrolling strip of promoted tags inside one forum list row. bindValue
 * accepts any item but acts only on a ForumPromoteTag, building a new inner adapter from its a()
 * list on each bind and attaching it with a horizontal LinearLayoutManager. The adapter inflates
 * one card per entry, sizes it from the shared ScreenSizeHelper thumbnail dimensions, loads its
 * image through Glide and shows a trailing margin only on the last card. A tap sends an analytics
 * click when both d() and e() are non-null, then hands the entry to the ForumItemListener.
 */
package com.jalnovan.android.app.ui.forum.viewholder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.updateLayoutParams
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.makeramen.roundedimageview.RoundedImageView
import com.jalnovan.android.Jalnovan.com.R
import com.jalnovan.android.app.AppResourceIds.ViewIds
import com.jalnovan.android.app.new_code.singleton.AnalyticSingletonInterface
import com.jalnovan.android.app.ui.forum.ForumItemListener
import com.jalnovan.android.common.utils.ScreenSizeHelper as ResUtils
import com.jalnovan.android.data.uimodel.ForumPromoteTag
import com.jalnovan.android.data.uimodel.ForumPromoteTag.ForumPromoteTagItem
import com.jalnovan.androidx.glide.GlideApp
import com.jalnovan.androidx.recyclerview.BaseViewHolder

class PromoteTagViewHolder(
        parent: ViewGroup,
        private val forumItemListener: ForumItemListener?,
        private val analyticSingletonInterface: AnalyticSingletonInterface?,
) : BaseViewHolder<Any>(parent, R.layout.item_forum_topic_promote_tag) {

    /**
     * Replaced on every bind of a ForumPromoteTag; binding any other item type leaves the previous
     * adapter and RecyclerView untouched.
     */
    private var promoteTagAdapter: PromoteTagAdapter? = null

    override fun bindValue(item: Any?) {
        if (item is ForumPromoteTag) {
            promoteTagAdapter = PromoteTagAdapter(item.a(), forumItemListener)
            containerView.findViewById<RecyclerView>(ViewIds.forumPromoteTag).apply {
                // The layout manager is set on every bind, with reverseLayout false, so the first
                // entry always sits at the start edge of a horizontal list.
                layoutManager =
                        LinearLayoutManager(this@PromoteTagViewHolder.context, LinearLayoutManager.HORIZONTAL, false)
                adapter = promoteTagAdapter
            }
        }
    }

    /**
     * Declared inner so its click handler can reach the outer holder's analyticSingletonInterface,
     * while the item listener is passed in separately.
     */
    inner class PromoteTagAdapter(
            private val forumPromoteTagItem: List<ForumPromoteTagItem>,
            private val forumItemClickListener: ForumItemListener?
    ) : RecyclerView.Adapter<PromoteTagAdapter.ForumPromoteTagItemViewHolder>() {
        override fun onCreateViewHolder(
                parent: ViewGroup,
                viewType: Int
        ): ForumPromoteTagItemViewHolder {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_forum_topic_promote_tag_item_view, parent, false)
            return ForumPromoteTagItemViewHolder(view)
        }

        override fun getItemCount(): Int {
            return forumPromoteTagItem.size
        }

        override fun onBindViewHolder(
                holder: ForumPromoteTagItemViewHolder,
                position: Int
        ) {
            holder.bind(forumPromoteTagItem[position], position)
            // Analytics fires only when d() and e() are both non-null, but the listener call below
            // runs on every tap either way.
            holder.itemView.setOnClickListener {
                val promoteTagItem = forumPromoteTagItem[position]
                promoteTagItem.d()?.let { title ->
                    promoteTagItem.e()?.let { link ->
                        analyticSingletonInterface!!.onEventClick(
                                title,
                                link
                        )
                    }
                }
                forumItemClickListener!!.onPromoteTagClick(promoteTagItem)
            }
        }

        inner class ForumPromoteTagItemViewHolder(itemsView: View) :
                RecyclerView.ViewHolder(itemsView) {
            fun bind(forumPromoteTagItem: ForumPromoteTagItem, position: Int) {
                itemView.findViewById<RoundedImageView>(ViewIds.promoteTagImageURL).apply {
                    // The image and its ConstraintLayout parent both take thumbWidth, so every
                    // card has the same width, and the image height comes from thumbHeight.
                    updateLayoutParams<ConstraintLayout.LayoutParams> {
                        val screenSizeHelper = ResUtils.getInstance()
                        width = screenSizeHelper.thumbWidth
                        val screenSizeHelper2 = ResUtils.getInstance()
                        height = screenSizeHelper2.thumbHeight
                    }
                }

                itemView.findViewById<ConstraintLayout>(ViewIds.constraintLayout).apply {
                    updateLayoutParams<LinearLayout.LayoutParams> {
                        val screenSizeHelper = ResUtils.getInstance()
                        width = screenSizeHelper.thumbWidth
                    }
                }

                // The same placeholder drawable shows while loading and stays in place if the load
                // fails.
                GlideApp
                    .with(itemView.context)
                    .load(forumPromoteTagItem.b())
                    .placeholder(R.drawable.topic_shape_image_placeholder)
                    .error(R.drawable.topic_shape_image_placeholder)
                    .into(itemView.findViewById<RoundedImageView>(ViewIds.promoteTagImageURL))

                itemView.findViewById<AppCompatTextView>(ViewIds.promoteTagTitle).text = forumPromoteTagItem.a()

                // Only the last item shows the trailing margin
                if (position == itemCount - 1) {
                    // Both branches set visibility because recycled holders keep the state of
                    // their previous position; with 3 entries, only position 2 shows the margin.
                    itemView.findViewById<View>(ViewIds.promoteTagViewMargin).apply {
                        visibility = View.VISIBLE
                    }
                } else {
                    itemView.findViewById<View>(ViewIds.promoteTagViewMargin).apply {
                        visibility = View.GONE
                    }
                }
            }
        }
    }
}
