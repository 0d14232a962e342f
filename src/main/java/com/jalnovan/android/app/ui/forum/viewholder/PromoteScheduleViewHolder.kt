/*
 * Binds a forum list entry of type ForumPromoteSchedule into a titled, horizontally scrolling
 * strip of image cards with an optional See-all link. bindValue stores the entry, builds a fresh
 * PromoteScheduleAdapter over its items, and picks the header text and See-all visibility from the
 * entry's numeric type. A See-all tap reaches onClick, which logs an analytics event and opens an
 * app link for types 7 and 35 only. A card tap is handled inside the inner adapter: it logs the
 * card's analytics pair, then hands the card to the forum listener. onClick reads the stored
 * entry, so it relies on bindValue having run first.
 */
package com.jalnovan.android.app.ui.forum.viewholder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jalnovan.android.Jalnovan.com.R
import com.jalnovan.android.app.new_code.singleton.AnalyticSingletonInterface
import com.jalnovan.android.app.ui.forum.ForumItemListener
import com.jalnovan.android.common.utils.ScreenSizeHelper as ResUtils
import com.jalnovan.android.data.uimodel.ForumPromoteSchedule
import com.jalnovan.android.data.uimodel.ForumPromoteSchedule.ForumPromoteScheduleItem
import com.jalnovan.androidx.glide.GlideApp
import com.jalnovan.androidx.recyclerview.BaseViewHolder
import com.jalnovan.androidx.util.ResourceUtils
import kotlinx.android.synthetic.main.item_forum_topic_promote_schedule.*
import kotlinx.android.synthetic.main.item_forum_topic_promote_schedule_item_view.view.*

class PromoteScheduleViewHolder(
    parent: ViewGroup,
    private val forumItemListener: ForumItemListener?,
    private val analyticSingletonInterface: AnalyticSingletonInterface?) :
    BaseViewHolder<Any>(parent, R.layout.item_forum_topic_promote_schedule), View.OnClickListener {

    // Holds this holder itself, set in the init block, so the See-all view reports its taps to
    // onClick below.
    private var onClickListener: PromoteScheduleViewHolder
    private var promoteScheduleAdapter: PromoteScheduleAdapter? = null
    // Last bound entry; onClick reads its type and analytics fields, so it must stay in step with
    // what is shown.
    private var forumPromoteScheduleItem: ForumPromoteSchedule? = null

    override fun bindValue(item: Any?) {
        if (item is ForumPromoteSchedule) {
            forumPromoteScheduleItem = item

            // Type and items come from the same stored entry, so a non-ForumPromoteSchedule item
            // leaves the previous binding untouched.
            val list = forumPromoteScheduleItem!!.items
            promoteScheduleAdapter = PromoteScheduleAdapter(list, forumItemListener)
            // A new horizontal layout manager and adapter are attached on every bind, so a
            // recycled holder never shows another entry's cards.
            forumPromoteSchedule.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
            forumPromoteSchedule.adapter = promoteScheduleAdapter

            // Types 31 and any unlisted type hide the See-all link; 7 and 35 show it.
            when (forumPromoteScheduleItem!!.type?.toIntOrNull()) {
                7 -> {
                    lnPromoteScheduleSeeAll.visibility = View.VISIBLE
                    title.text = ResourceUtils.getString(R.string.room_forum_header_movie_release)
                }

                31 -> {
                    lnPromoteScheduleSeeAll.visibility = View.GONE

                    title.text = ResourceUtils.getString(R.string.room_forum_header_broadcast_schedule)
                }

                35 -> {
                    lnPromoteScheduleSeeAll.visibility = View.VISIBLE
                    title.text = ResourceUtils.getString(R.string.room_forum_header_broadcast_schedule)
                }

                else -> {
                    lnPromoteScheduleSeeAll.visibility = View.GONE

                    title.text = context.getString(R.string.room_forum_header_movie_release)
                }
            }

            // Re-registered on each bind; the listener is this holder, so the call is idempotent.
            promoteScheduleSeeAll.setOnClickListener(onClickListener)
        }
    }

    // Acts only for the See-all view and only when a forum listener exists; other views are
    // ignored.
    override fun onClick(v: View?) {
        if (v != null && v == promoteScheduleSeeAll && forumItemListener != null) {
            val action: String? = forumPromoteScheduleItem!!.analyticsAction
            val label: String? = forumPromoteScheduleItem!!.analyticsLabel
            // The analytics event fires only when both action and label are non-null; a missing
            // one skips logging but not navigation.
            if (action != null && label != null) {
                analyticSingletonInterface!!.onEventClick(action, label)
            }
            // Types 31 and any other value open no link, matching their hidden See-all link in
            // bindValue.
            when (forumPromoteScheduleItem!!.type?.toIntOrNull()) {
                7 -> {
                    forumItemListener?.onOpenAppLink(ResourceUtils.getString(R.string.app_link_see_all_room_forum_movie_release))
                }
                35 -> {
                    forumItemListener?.onOpenAppLink(ResourceUtils.getString(R.string.app_link_see_all_room_forum_broadcast_schedule))
                }
            }
        }
    }

    init {
        onClickListener = this
    }

    // Inner class, so it reads the outer holder's analytics interface directly while taking the
    // forum listener as its own argument.
    inner class PromoteScheduleAdapter(private val forumPromoteScheduleItem: List<ForumPromoteScheduleItem>, private val forumItemClickListener: ForumItemListener?)
        : androidx.recyclerview.widget.RecyclerView.Adapter<PromoteScheduleAdapter.ForumPromoteScheduleItemViewHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ForumPromoteScheduleItemViewHolder {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_forum_topic_promote_schedule_item_view, parent, false)
            return ForumPromoteScheduleItemViewHolder(view)
        }

        override fun getItemCount(): Int {
            return forumPromoteScheduleItem.size
        }

        override fun onBindViewHolder(holder: ForumPromoteScheduleItemViewHolder, position: Int) {
            // The click handler is replaced on every bind, so a recycled card view reports only
            // its current position's item.
            holder.bind(forumPromoteScheduleItem[position], position)

            holder.itemView.setOnClickListener {

                val action: String? = forumPromoteScheduleItem[position].analyticsAction
                val label: String? = forumPromoteScheduleItem[position].analyticsLabel
                if (action != null && label != null) {
                    analyticSingletonInterface!!.onEventClick(action, label)
                }

                forumItemClickListener!!.onPromoteScheduleItemClick(forumPromoteScheduleItem[position])
            }
        }

        inner class ForumPromoteScheduleItemViewHolder(itemsView: View) : androidx.recyclerview.widget.RecyclerView.ViewHolder(itemsView) {

            fun bind(forumPromoteScheduleItem: ForumPromoteScheduleItem, position: Int) {
                itemView.apply {

                    //apply card size for layout
                    promoteScheduleImageURL.run {

                        // The cast requires the image's parent to be a ConstraintLayout; assigning
                        // layoutParams back applies the new size.
                        with(layoutParams as androidx.constraintlayout.widget.ConstraintLayout.LayoutParams) {
                            // Every card gets the same width and height from ScreenSizeHelper,
                            // whatever the image's own size.
                            width = ResUtils.getInstance().cardWidth
                            height = ResUtils.getInstance().cardHeight
                            this@run.layoutParams = this
                        }
                    }

                    constraintLayout.run {

                        // The cast requires this view's parent to be a LinearLayout; only the
                        // width is forced, so height follows the content.
                        with(layoutParams as LinearLayout.LayoutParams) {
                            width = ResUtils.getInstance().cardWidth
                            this@run.layoutParams = this
                        }
                    }

                    // The placeholder also serves as the error image, so a failed or null URL
                    // still leaves a sized slot.
                    GlideApp.with(context).load(forumPromoteScheduleItem.imageUrl)
                        .placeholder(R.drawable.topic_shape_image_placeholder)
                        .error(R.drawable.topic_shape_image_placeholder)
                        .into(promoteScheduleImageURL)

                    promoteScheduleTitle.text = forumPromoteScheduleItem.title
                    promoteScheduleMessage.text = forumPromoteScheduleItem.message

                    // itemCount is the enclosing adapter's count; with 4 cards, position 3 shows
                    // the trailing margin view and positions 0 to 2 hide it.
                    if (position == itemCount - 1) {
                        promoteScheduleViewMargin.visibility = View.VISIBLE
                    } else {
                        promoteScheduleViewMargin.visibility = View.GONE
                    }
                }
            }
        }
    }
}
