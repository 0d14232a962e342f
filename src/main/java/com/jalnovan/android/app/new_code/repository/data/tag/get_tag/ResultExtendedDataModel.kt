/*
 * Gson reads a movie tag's box into this class: its texts, icons, links, library state, colours
 * and vote figures, with a nested Poster for the picture. ResultGetTagDataModel.extended and
 * ResultVoteTagModel.data both use this type, so a change here alters both replies. Strings stay
 * null when absent, while rating defaults to 0f and count to 0.
 */
package com.jalnovan.android.app.new_code.repository.data.tag.get_tag

import com.google.gson.annotations.SerializedName

/**
 * The movie box of a movie tag.
 */
data class ResultExtendedDataModel(
    @SerializedName("title")
    val title: String? = null,
    @SerializedName("image")
    val image: String? = null,
    @SerializedName("description")
    val description: String? = null,
    @SerializedName("sock")
    val sock: String? = null,
    @SerializedName("label_moment")
    val labelMoment: String? = null,
    @SerializedName("label_plays")
    val labelPlays: String? = null,
    @SerializedName("icon_moment")
    val iconMoment: String? = null,
    @SerializedName("icon_plays")
    val iconPlays: String? = null,
    @SerializedName("label_sock")
    val labelSock: String? = null,
    @SerializedName("imdb_icon")
    val imdbIcon: String? = null,
    @SerializedName("imdb_url")
    val imdbUrl: String? = null,
    @SerializedName("link_imdb")
    val linkImdb: String? = null,
    @SerializedName("poster")
    val poster: Poster? = null,
    @SerializedName("user_status_library")
    val userStatusLibrary: String? = null,
    @SerializedName("icon_status_library")
    val iconStatusLibrary: String? = null,
    @SerializedName("label_library")
    val labelLibrary: String? = null,
    @SerializedName("library_type")
    val libraryType: String? = null,
    @SerializedName("box_status")
    val boxStatus: String? = null,
    @SerializedName("background_color_1")
    val backgroundColor1: String? = null,
    @SerializedName("background_color_2")
    val backgroundColor2: String? = null,
    /** The average score and the number of voters, as a vote result gives them. */
    @SerializedName("rating")
    val rating: Float = 0f,
    @SerializedName("count")
    val count: Int = 0
) {
    // Only wraps the poster image URL, which is null when the reply gives no address.
    data class Poster(
        @SerializedName("url")
        val url: String? = null
    )
}
