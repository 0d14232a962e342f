/*
 * Turns search results into UI topic rows, each with its matching comments, rewriting the em
 * markers in the results into colored font tags so the matches stand out as HTML text.
 */
package com.jalnovan.android.mapper

import com.jalnovan.android.data.model.entity.SearchResultCommentEntity
import com.jalnovan.android.data.model.entity.SearchResultTopicEntity
import com.jalnovan.android.data.model.response.SearchResultData
import com.jalnovan.android.data.uimodel.SearchResult.SearchComment
import com.jalnovan.android.data.uimodel.SearchResult.SearchTopic

class SearchResultItemMapperImpl {
    companion object {
        /**
         * The lazy group makes each em pair match on its own, so text between two pairs stays
         * uncolored.
         */
        private fun highlight(text: String): String =
            "<em>(.+?)</em>".toRegex().replace(text, "<font color=\"#FFCD05\">$1</font>")

        /**
         * Puts an underlined fixed label with the comment number before the highlighted comment
         * text.
         */
        private fun commentLink(text: String, commentNo: String): String =
            "<font color=\"#A6A3C7\"><u>คห. $commentNo</u></font> ${
                highlight(
                    text
                )
            }"
    }

    fun map(data: SearchResultData): List<Any> =
        data.topics.map { mapTopic(it) }

    /**
     * Tags are joined with no separator and trimmed; null tags give empty text.
     */
    private fun mapTopic(searchResultTopic: SearchResultTopicEntity): SearchTopic =
        SearchTopic(
            searchResultTopic.id,
            highlight(searchResultTopic.title),
            searchResultTopic.tags?.joinToString("")?.trim()?.let { highlight(it) } ?: "",
            searchResultTopic.comments?.map { mapComment(it) } ?: emptyList()
        )

    private fun mapComment(searchcomment: SearchResultCommentEntity): SearchComment =
        SearchComment(
            searchcomment.id,
            commentLink(searchcomment.text, searchcomment.id)
        )
}
