/*
 * Renders a Highlight entry as a titled, horizontally scrolling strip of cards. bindValue takes
 * only a Highlight. It builds a new nested HighlightAdapter from the item's highlightItems and
 * attaches it to rvHighlight with a horizontal LinearLayoutManager. The adapter inflates one card
 * per item, sizes it to the banner dimensions from the screen-size helper and loads its image with
 * Glide. A tap first reports an analytics click when the item has both forumId and topicId, then
 * passes the item to the forum listener. HighlightAdapter is an inner class so it can reach the
 * outer holder's analytics interface.
 */
package com.jalnovan.android.app.new_code.ui.viewholder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jalnovan.android.Jalnovan.com.R
import com.jalnovan.android.app.new_code.singleton.AnalyticSingletonInterface
import com.jalnovan.android.app.ui.forum.ForumItemListener
import com.jalnovan.android.common.utils.ScreenSizeHelper as ResUtils
import com.jalnovan.android.data.uimodel.Highlight
import com.jalnovan.androidx.glide.GlideApp
import com.jalnovan.androidx.recyclerview.BaseViewHolder
import kotlinx.android.synthetic.main.item_highlight.*
import kotlinx.android.synthetic.main.item_highlight_item_view.view.*

class HighlightViewHolder(
    parent: ViewGroup,
    private val forumItemListener: ForumItemListener?,
    private val analyticSingletonInterface: AnalyticSingletonInterface?
) : BaseViewHolder<Any>(parent, R.layout.item_highlight), View.OnClickListener {
    private var onClickListener = this

    // Holds the last Highlight bound and is replaced on each bind.
    private var highlightItem: Highlight? = null
    private var highlightAdapter: HighlightAdapter? = null

    // Items of any other type are ignored, so the views keep whatever a previous bind set. Every
    // accepted bind creates a fresh adapter and layout manager instead of updating the existing
    // ones.
    override fun bindValue(item: Any?) {
        if (item is Highlight) {
            highlightItem = item
            highlightAdapter = HighlightAdapter(highlightItem!!.highlightItems, forumItemListener)
            rvHighlight.layoutManager =
                LinearLayoutManager(this.context, LinearLayoutManager.HORIZONTAL, false)
            rvHighlight.adapter = highlightAdapter
            // The header text is a fixed string resource and does not come from the item.
            title.text = context.getString(R.string.txt_first_page_header_home)
        }
    }

    override fun onClick(view: View?) {
    }

    inner class HighlightAdapter(
        private val highlightItem: List<Highlight.HighlightItem>,
        private val forumItemClickListener: ForumItemListener?
    ) : RecyclerView.Adapter<HighlightAdapter.HighlightItemViewHolder>() {
        override fun getItemCount(): Int {
            return highlightItem.size
        }

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): HighlightItemViewHolder {
            // Passing attachToRoot as false lets RecyclerView add the card itself while still
            // using the parent's layout params.
            val itemView = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_highlight_item_view, parent, false)
            return HighlightItemViewHolder(itemView)
        }

        override fun onBindViewHolder(holder: HighlightItemViewHolder, position: Int) {
            holder.bind(highlightItem[position], position)
            // The listener is set again on every bind and reads the item at the position bound.
            // The analytics event is sent before the forum listener is called.
            holder.itemView.setOnClickListener {
                if (highlightItem[position].forumId != null && highlightItem[position].topicId != null){
                    analyticSingletonInterface!!.onEventClick(highlightItem[position].forumId!!,highlightItem[position].topicId!!)
                }
                forumItemClickListener!!.onHighlightItemClick(highlightItem[position])
            }
        }

        inner class HighlightItemViewHolder(itemsView: View) :
            RecyclerView.ViewHolder(itemsView) {
            fun bind(highlightItem: Highlight.HighlightItem, position: Int) {
                val layoutHighlight = itemView.highlightImageURL
                val layoutParams =
                    layoutHighlight.layoutParams as ConstraintLayout.LayoutParams
                // Each card is given the shared banner width and height, so all images in the
                // strip have the same size.
                layoutParams.width = ResUtils.getInstance().bannerWidth
                layoutParams.height = ResUtils.getInstance().bannerHeight
                itemView.highlightImageURL
                    .layoutParams = layoutParams
                val layoutConstraint =
                    itemView.constraintLayout
                val params =
                    layoutConstraint.layoutParams as LinearLayout.LayoutParams
                // The container width is set to the banner width so it fits the image exactly.
                params.width = ResUtils.getInstance().bannerWidth
                itemView.constraintLayout
                    .layoutParams = params
                GlideApp.with(itemView.context)
                    .load(highlightItem.imageUrl)
                    .placeholder(R.drawable.topic_shape_image_placeholder)
                    .error(R.drawable.topic_shape_image_placeholder)
                    .into(itemView.highlightImageURL)
                itemView.highlightTitle.text =
                    highlightItem.title
                // Only the last item shows the trailing margin
                if (position == (itemCount -1)) {
                    itemView.highlightViewMargin.visibility =  View.VISIBLE
                } else {
                    itemView.highlightViewMargin.visibility =  View.GONE
                }
            }
        }
    }
}
