package com.jalnovan.android.data.uimodel

/**
 * The movie box of a movie tag: poster, scores and the member's library state.
 */
data class ForumMovie(
    val headerId: Long = -1,
    val slug: String? = null,
    val tagName: String? = null,
    val title: String?,
    val image: String?,
    val description: String?,
    val sock: String? = null,
    val labelMoment: String? = null,
    val labelPlays: String? = null,
    val iconMoment: String? = null,
    val iconPlays: String? = null,
    val labelSock: String? = null,
    val imdbIcon: String? = null,
    val imdbUrl: String? = null,
    val linkImdb: String? = null,
    val iconLibrary: String? = null,
    val userStatusLibrary: String? = null,
    val iconStatusLibrary: String? = null,
    val labelLibrary: String? = null,
    val libraryType: String? = null,
    val boxStatus: String? = null,
    val backgroundColor1: String? = null,
    val backgroundColor2: String? = null
)
