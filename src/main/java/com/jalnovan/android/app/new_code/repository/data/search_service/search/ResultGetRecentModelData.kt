package com.jalnovan.android.app.new_code.repository.data.search_service.search

import com.google.gson.annotations.SerializedName

/**
 * A recent search or a search suggestion: what was searched or picked (a word, room, tag, club or
 * member), with its picture, Thai type name, detail and link. `itemContentId` identifies the entry.
 */
data class ResultGetRecentModelData(
    @SerializedName("id")
    val id: String,
    @SerializedName("item_content_id")
    val itemContentId: String,
    @SerializedName("query")
    var query: String,
    @SerializedName("type")
    val type: String,
    @SerializedName("detail")
    val detail: String,
    @SerializedName("type_name")
    val typeName: String,
    @SerializedName("image")
    val image: String,
    @SerializedName("link")
    val link: String,
    @SerializedName("extra")
    val extra: String
) {
    val title: String get() = query

    val keyword: String get() = query

    val name: String get() = itemContentId

    val subTitle: String get() = typeName

    /** How many topics the suggestion has; "0" hides the subtitle. */
    val count: String get() = extra

    /** The tag a room search is narrowed to. */
    val tag: String? get() = detail

    val iconUrl: String get() = image

    val extra1: String get() = image

    val extra2: String get() = typeName

    val extra3: String? get() = detail

    val extra4: String? get() = link
}
