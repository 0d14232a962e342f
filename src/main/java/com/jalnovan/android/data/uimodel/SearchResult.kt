package com.jalnovan.android.data.uimodel

/**
 * Rows of the search result list. Titles, tags and comment texts carry HTML highlights.
 */
sealed class SearchResult {

    data class SearchTopic(
        val topicId: String,
        val title: String,
        val description: String,
        val comments: List<SearchComment>?
    ) : SearchResult()

    data class SearchComment(
        val commentNo: String,
        val text: String
    ) : SearchResult()

    /** How many topics the search found. */
    data class ResultCount(val count: Int) : SearchResult()
}
