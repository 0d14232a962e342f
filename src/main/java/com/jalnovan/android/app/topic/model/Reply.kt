/*
 * Splits a reply's item list into pages: getAndRemoves asks getReplyPosition where the comment
 * limit is passed, then moves that leading part out of replies.
 */
package com.jalnovan.android.app.topic.model

import kotlinx.android.parcel.Parcelize
import kotlin.math.min

@Parcelize
data class Reply(
    var replies: MutableList<Topic>? = null,
    var isFirst: Boolean = true,
    override val itemId: String = ""
) :Topic{
    override val itemType: Int
        get() = 400


    /**
     * Each CommentTitle or CommentDeleted counts one, each DeletedCommentGroup its full size,
     * anything else nothing.
     */
    val replyCount: Int get() {
        var count = 0
        replies?.forEach {
            when {
                it is CommentTitle || it is CommentDeleted -> {
                    count ++
                }
                it is DeletedCommentGroup -> {
                    it.replies?.let { replies ->
                        count += replies.size
                    }
                }
                else -> { }
            }
        }
        return count
    }


    fun getAndRemoves(limit: Int) : List<Topic>{
        val replyList = arrayListOf<Topic>()

        val index = getReplyPosition(limit)

        val cuttedList = replies?.subList(0, index)

        replyList.addAll(cuttedList?: arrayListOf())

        // Clearing the subList view removes those items from replies itself, so the copy has to be
        // taken first.
        cuttedList?.clear()

        return replyList
    }

    // Counts comments (deleted groups capped at 5 each) and returns the cut position once the limit is exceeded
    private fun getReplyPosition(limit: Int): Int{
        var count = 0
        var position = 0
        if(replyCount<=limit) return replies?.size?:0
        if(replies?.size == 0 ) return 0
        replies?.forEachIndexed { index, topic ->
            when {
                topic is CommentTitle || topic is CommentDeleted -> {
                    count ++
                }
                topic is DeletedCommentGroup -> {
                    count += min(topic.replies?.size?:0,5)
                }
                else -> { }
            }

            // With limit 2 and three titles, the third brings count to 3 while position holds 1,
            // so 2 is returned; if the very first item exceeds, 1 is returned and it is kept.
            if(count > limit) {
                position ++
                return position
            }
            position = index
        }
            return replies?.size?:0
    }

    companion object
}
