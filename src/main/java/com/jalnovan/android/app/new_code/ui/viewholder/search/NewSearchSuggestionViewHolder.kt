/*
 * Fills one row of a search suggestion list from a ResultGetRecentModelData item: the title, an
 * optional subtitle, an icon, the title colour and a click handler on the whole row. The adapter
 * calls bindValue with the item and its position. Each bind looks up every view again in
 * containerView and sets each of these properties, so a recycled row keeps nothing from its
 * previous item, as long as the new item is of that type.
 */
package com.jalnovan.android.app.new_code.ui.viewholder.search

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.jalnovan.android.Jalnovan.com.R
import com.jalnovan.android.app.AppResourceIds
import com.jalnovan.android.app.new_code.singleton.ImageLoaderManager
import com.jalnovan.android.app.new_code.repository.data.search_service.search.ResultGetRecentModelData
import com.jalnovan.android.app.new_code.ui.search.NewSuggestionAdapter
import com.jalnovan.android.app.ui.search.search.adapter.vholder.BaseSuggestionViewHolder
import com.jalnovan.androidx.util.ResourceUtils

/**
 * The listener may be null, and then taps on the row do nothing.
 */
class NewSearchSuggestionViewHolder(parent: ViewGroup, val listener: NewSuggestionAdapter.SuggestionClickListener?) :
    BaseSuggestionViewHolder(parent, R.layout.new_item_search_suggestion) {

    override fun bindValue(data: Any?, position: Int) {
        with(containerView) {
            // Data of any other type leaves the row as it was, including the click handler from
            // its last bind.
            if (data is ResultGetRecentModelData) {

                findViewById<TextView>(AppResourceIds.ViewIds.search_suggest_tv_title).text =
                    data.title

                // The count step below sets the subtitle visibility again, so this check does not
                // decide whether the subtitle is finally shown.
                if (data.subTitle != "") {
                    findViewById<TextView>(AppResourceIds.ViewIds.search_suggest_tv_sub_title).text =
                        data.subTitle
                    findViewById<TextView>(AppResourceIds.ViewIds.search_suggest_tv_sub_title).visibility =
                        View.VISIBLE
                } else {
                    findViewById<TextView>(AppResourceIds.ViewIds.search_suggest_tv_sub_title).visibility =
                        View.GONE
                }

                // count decides the final subtitle state. "0" hides it. Any other value shows it
                // with subTitle as its text, even when subTitle is empty. For example, subTitle
                // "Forum" with count "0" ends up hidden, and subTitle "" with count "3" ends up
                // visible but blank.
                when (data.count) {
                    "0" -> {
                        findViewById<TextView>(AppResourceIds.ViewIds.search_suggest_tv_sub_title).visibility =
                            View.GONE
                    }
                    else -> {
                        findViewById<TextView>(AppResourceIds.ViewIds.search_suggest_tv_sub_title).text =
                            data.subTitle
                        findViewById<TextView>(AppResourceIds.ViewIds.search_suggest_tv_sub_title).visibility =
                            View.VISIBLE
                    }
                }

                // A non-empty tag replaces the subtitle text with the formatted forum-with-tag
                // string. It leaves the visibility that count chose, so with count "0" the tagged
                // text stays hidden.
                data.tag?.let {
                    if (it != "") {
                        findViewById<TextView>(AppResourceIds.ViewIds.search_suggest_tv_sub_title).text =
                            ResourceUtils.getString(
                                R.string.txt_search_suggestion_forum_with_tag,
                                it
                            )
                    }
                }

                // A non-empty icon URL loads a circular remote image and uses one title colour.
                // Otherwise the local search drawable and the other colour are used, so the icon
                // and the colour are both reset on every bind.
                if (data.iconUrl != "") {
                    findViewById<TextView>(AppResourceIds.ViewIds.search_suggest_tv_title)
                        .setTextColor(
                            ResourceUtils.getColor(R.color.jalnovan_purple_50)
                        )

                    ImageLoaderManager.getInstance().loadImageCircle(data.iconUrl,
                        findViewById<ImageView>(AppResourceIds.ViewIds.search_suggest_iv_icon))
                } else {
                    findViewById<TextView>(AppResourceIds.ViewIds.search_suggest_tv_title)
                        .setTextColor(
                            ResourceUtils.getColor(R.color.deep_purple_200)
                        )
                    ImageLoaderManager.getInstance().loadImageResource(
                        R.drawable.ic_new_search,
                        findViewById<ImageView>(AppResourceIds.ViewIds.search_suggest_iv_icon)
                    )
                }

                // The row's click handler is replaced on every bind, and type picks which listener
                // method it calls. Any type not listed here, including null, goes to onWordClick.
                // Each lambda captures data and the position passed to this bind.
                when (data.type) {
                    "room" -> {
                        findViewById<LinearLayout>(AppResourceIds.ViewIds.lnParentSearchSuggest)
                            .setOnClickListener {
                                listener?.onRoomClick(data, position)
                            }
                    }
                    "tags" -> {
                        findViewById<LinearLayout>(AppResourceIds.ViewIds.lnParentSearchSuggest)
                            .setOnClickListener {
                                listener?.onTagClick(data, position)
                            }
                    }
                    "club" -> {
                        findViewById<LinearLayout>(AppResourceIds.ViewIds.lnParentSearchSuggest)
                            .setOnClickListener {
                                listener?.onClubClick(data, position)
                            }
                    }
                    "member" -> {
                        findViewById<LinearLayout>(AppResourceIds.ViewIds.lnParentSearchSuggest)
                            .setOnClickListener {
                                listener?.onMemberClick(data, position)
                            }
                    }
                    "search_room" -> {
                        findViewById<LinearLayout>(AppResourceIds.ViewIds.lnParentSearchSuggest)
                            .setOnClickListener {
                                listener?.onSearchClick(data, position)
                            }
                    }
                    else -> {
                        findViewById<LinearLayout>(AppResourceIds.ViewIds.lnParentSearchSuggest)
                            .setOnClickListener {
                                listener?.onWordClick(data, position)
                            }
                    }
                }
            }
        }
    }
}
