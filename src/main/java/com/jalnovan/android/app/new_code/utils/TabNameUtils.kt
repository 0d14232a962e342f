/*
 * Turns a numeric tab type into a label read from string resources through ResourceUtils, picking
 * one with a when expression; nothing is stored between calls.
 */
package com.jalnovan.android.app.new_code.utils

import com.jalnovan.android.Jalnovan.com.R
import com.jalnovan.androidx.util.ResourceUtils

class TabNameUtils {
    companion object {
        /// TYPE
        // 0 All
        // 1 Conversation
        // 2 Poll
        // 3 Question
        // 4 Review
        // 999 Favorite
        fun getTabName(type: Int?) : String {
            // All eight resource strings are fetched on every call, before the type is checked,
            // even though only one is returned.
            val tabAll = ResourceUtils.getString(R.string.ga_label_tab_name_all)
            val tabFav = ResourceUtils.getString(R.string.ga_label_tab_name_favotite)
            val tabQuestion = ResourceUtils.getString(R.string.ga_label_tab_name_qa)
            val tabConversation = ResourceUtils.getString(R.string.ga_label_tab_name_converse)
            val tabReview = ResourceUtils.getString(R.string.ga_label_tab_name_review)
            val tabPoll = ResourceUtils.getString(R.string.ga_label_tab_name_poll)
            val tabNews = ResourceUtils.getString(R.string.ga_label_tab_name_news)
            val tabBuySell = ResourceUtils.getString(R.string.ga_label_tab_name_buysell)

            // Both null and 0 give the all-tab label, and 5 and 6 give the news and buy-sell
            // labels. Any other number, such as 7 or -1, returns an empty string rather than
            // failing.
            return when(type) {
                null, 0 -> tabAll
                999 -> tabFav
                3 -> tabQuestion
                1 -> tabConversation
                4 -> tabReview
                2 -> tabPoll
                5 -> tabNews
                6 -> tabBuySell
                else -> ""
            }
        }
    }
}
