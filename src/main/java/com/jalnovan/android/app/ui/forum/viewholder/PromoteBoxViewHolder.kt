/*
 * Binds a forum promote box into a holder that has a title, a "see all" row and a horizontal
 * RecyclerView of the box's entries. bindValue stores the box in a field, builds a new inner
 * adapter from a() and sets the title from b(). The holder's onClick and each entry's click
 * listener both send an analytics event when their e() and f() values are non-null, then hand the
 * click to the ForumItemListener. The inner entry holder reads the outer holder's stored box and
 * containerView. Those reads work because bindValue sets the field before it attaches the adapter
 * that binds the entries.
 */
package com.jalnovan.android.app.ui.forum.viewholder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.makeramen.roundedimageview.RoundedImageView
import com.jalnovan.android.Jalnovan.com.R
import com.jalnovan.android.app.AppResourceIds
import com.jalnovan.android.app.new_code.singleton.AnalyticSingletonInterface
import com.jalnovan.android.app.ui.forum.ForumItemListener
import com.jalnovan.android.common.utils.ScreenSizeHelper as ResUtils
import com.jalnovan.android.data.uimodel.ForumPromoteBox
import com.jalnovan.androidx.glide.GlideApp
import com.jalnovan.androidx.recyclerview.BaseViewHolder

/**
 * The holder is its own click listener, so clicks on the see-all row arrive in onClick below.
 */
class PromoteBoxViewHolder(
    parent: ViewGroup,
    private val forumItemListener: ForumItemListener?,
    private val analyticSingletonInterface: AnalyticSingletonInterface?) : BaseViewHolder<Any>(parent, R.layout.item_forum_topic_promote_box), View.OnClickListener {

    private var promoteBoxAdapter: PromoteBoxAdapter? = null
    private var forumPromoteBox: ForumPromoteBox? = null
    /**
     * Holds this holder so bindValue can pass it as the see-all click listener.
     */
    private var onClickListener: PromoteBoxViewHolder = this

    /**
     * Items that are not a ForumPromoteBox are ignored, so the previous box, adapter and title
     * stay as they were.
     */
    override fun bindValue(item: Any?) {
        if(item is ForumPromoteBox) {
            this.forumPromoteBox = item
            // A new adapter is built on each bind rather than updating the old one, so the list
            // shown matches the box just bound.
            promoteBoxAdapter = PromoteBoxAdapter(forumPromoteBox!!.a(), forumItemListener)
            containerView.findViewById<RecyclerView>(AppResourceIds.ViewIds.reForumPromoteBox).run {
                // A new horizontal, non-reversed layout manager is also set on each bind.
                layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
                adapter = promoteBoxAdapter
            }
            containerView.findViewById<AppCompatTextView>(AppResourceIds.ViewIds.title).text = forumPromoteBox!!.b()
            containerView.findViewById<LinearLayout>(AppResourceIds.ViewIds.lnPromoteBoxSeeAll).setOnClickListener(onClickListener)
        }
    }

    /**
     * The analytics event fires for any non-null clicked view, before the check for which view it
     * was. Only the see-all row also reaches the listener.
     */
    override fun onClick(view: View?) {
        view?.let {
            if(forumPromoteBox!!.e() != null && forumPromoteBox!!.f() != null) {
                analyticSingletonInterface!!.onEventClick(forumPromoteBox!!.e()!!, forumPromoteBox!!.f()!!)
            }
            if(view == containerView.findViewById<LinearLayout>(AppResourceIds.ViewIds.lnPromoteBoxSeeAll)) {
                // A null c() passes this check, because null is not equal to the empty string, and
                // is then forwarded as null.
                if(forumItemListener != null && forumPromoteBox != null && forumPromoteBox?.c() != ""){
                    forumItemListener.a(forumPromoteBox?.c())
                }
            }
        }
    }

    inner class PromoteBoxAdapter
    (
        private val forumPromoteBoxList: List<ForumPromoteBox.ForumPromoteBoxItem>,
        private val forumItemClickListener: ForumItemListener?
    ) :
        RecyclerView.Adapter<PromoteBoxAdapter.ForumPromoteBoxItemViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ForumPromoteBoxItemViewHolder {
            return ForumPromoteBoxItemViewHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.item_forum_topic_promote_box_item_view, parent, false)
            )
        }

        override fun onBindViewHolder(holder: ForumPromoteBoxItemViewHolder, position: Int) {
            holder.bind(forumPromoteBoxList[position], position)
            // A new listener is set on each bind and captures the position it was bound with, so a
            // click reports the entry at that position.
            holder.itemView.setOnClickListener(object : View.OnClickListener{
                override fun onClick(view: View) {
                    if(forumPromoteBoxList[position].e() != null && forumPromoteBoxList[position].f() != null) {
                        analyticSingletonInterface!!.onEventClick(forumPromoteBoxList[position].e()!!, forumPromoteBoxList[position].f()!!)
                    }
                    // forumItemClickListener may be null, in which case the click is not forwarded.
                    forumItemClickListener?.a(forumPromoteBoxList[position])
                }

            })
        }

        override fun getItemCount(): Int {
            return forumPromoteBoxList.size
        }

        inner class ForumPromoteBoxItemViewHolder(itemsView: View) : RecyclerView.ViewHolder(itemsView) {
            fun bind(forumPromoteBoxList: ForumPromoteBox.ForumPromoteBoxItem, position: Int) {
                // The casts require the image's parent to be a ConstraintLayout and the text
                // block's parent to be a LinearLayout. Any other parent would throw
                // ClassCastException.
                val params = itemView.findViewById<RoundedImageView>(AppResourceIds.ViewIds.promoteBoxImageURL).layoutParams as ConstraintLayout.LayoutParams
                // Sizes come from the screen-size helper on every bind, so every entry has the
                // same poster width and height.
                params.width = ResUtils.getInstance().getPosterWidth()
                params.height = ResUtils.getInstance().getPosterHeight()
                itemView.findViewById<RoundedImageView>(AppResourceIds.ViewIds.promoteBoxImageURL).layoutParams = params
                val paramsText = itemView.findViewById<ConstraintLayout>(AppResourceIds.ViewIds.constraintLayout).layoutParams as LinearLayout.LayoutParams
                paramsText.width = ResUtils.getInstance().getPosterWidth()
                itemView.findViewById<ConstraintLayout>(AppResourceIds.ViewIds.constraintLayout).layoutParams = paramsText
                // The same placeholder drawable is shown while the image loads and when loading
                // fails.
                GlideApp.with(itemView.context).load(forumPromoteBoxList.c())
                    .placeholder(R.drawable.topic_shape_image_placeholder)
                    .error(R.drawable.topic_shape_image_placeholder)
                    .into(itemView.findViewById<RoundedImageView>(AppResourceIds.ViewIds.promoteBoxImageURL))

                itemView.findViewById<AppCompatTextView>(AppResourceIds.ViewIds.promoteBoxTitle).text = forumPromoteBoxList.a()
                itemView.findViewById<AppCompatTextView>(AppResourceIds.ViewIds.promoteBoxMessage).text = forumPromoteBoxList.b()
                // The "see all" button lives in the outer holder and is left untouched until a box is bound
                if(forumPromoteBox != null) {
                    if(forumPromoteBox?.c() != "") {
                        containerView.findViewById<FrameLayout>(AppResourceIds.ViewIds.promoteBoxSeeAll).visibility = View.VISIBLE
                    } else {
                        // INVISIBLE hides the frame but keeps its space in the layout. Each
                        // entry's bind sets the same value, because it depends only on the outer
                        // box.
                        containerView.findViewById<FrameLayout>(AppResourceIds.ViewIds.promoteBoxSeeAll).visibility = View.INVISIBLE
                    }
                }
                // Only the last entry shows the trailing margin view. For example, with 3 entries
                // position 2 shows it, and positions 0 and 1 hide it with GONE, so it takes no
                // space there.
                if (position == itemCount - 1) {
                    itemView.findViewById<View>(AppResourceIds.ViewIds.promoteBoxViewMargin).visibility = View.VISIBLE
                } else {
                    itemView.findViewById<View>(AppResourceIds.ViewIds.promoteBoxViewMargin).visibility = View.GONE
                }
            }
        }
    }
}
