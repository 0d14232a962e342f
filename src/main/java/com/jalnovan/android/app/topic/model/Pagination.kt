package com.jalnovan.android.app.topic.model

import kotlinx.android.parcel.Parcelize

/**
 * The page controls of the comments: the current [page], the first comment number of every page
 * ([pages]) and the server's keys of the first, last, previous and next page (null where there is
 * none).
 */
@Parcelize
class Pagination(
    var first: String? = null,
    var last: String? = null,
    var prev: String? = null,
    var next: String? = null,
    var page: Int = 0,
    var pages: List<String> = listOf(),
    var firstCommentNoOfCurrentPage: String? = null
) : Topic {
    override val itemType: Int
        get() = 297
    override val itemId: String
        get() = "pagination:$page"

    val currentPage: Int
        get() = page

    val totalPages: Int
        get() = pages.size

    val nextPage: String?
        get() = next

    val previousPage: String?
        get() = prev

    val currentPageText: String
        get() = "$page/$totalPages"

    val hasNextPage: Boolean
        get() = next != null

    val hasPreviousPage: Boolean
        get() = prev != null
}
