/*
 * Maps a member's profile reply. userId, userName, profile and isMe are required and the rest may
 * be null. The nested Profile holds a rank and a second avatar, and BlogGang holds a name and id.
 */
package com.jalnovan.android.data.model.response

import com.google.gson.annotations.SerializedName

/**
 * A member's profile. `isMe` is true on the profile of the signed-in member.
 */
data class ProfileData(
    @SerializedName("user_id")
    val userId: String,
    @SerializedName("user_name")
    val userName: String,
    @SerializedName("profile")
    val profile: Profile,
    @SerializedName("display_name")
    val displayName: String?,
    @SerializedName("avatar")
    val avatar: String?,
    @SerializedName("join_date")
    val joinDate: String?,
    @SerializedName("introduction")
    val introduction: String?,
    @SerializedName("blog_gang")
    val blogGang: BlogGang?,
    @SerializedName("websites")
    val websites: List<String>?,
    @SerializedName("is_me")
    val isMe: Boolean
) {
    /**
     * isCurrentUser returns isMe, so both names read the same is_me flag.
     */
    val isCurrentUser: Boolean get() = isMe

    /**
     * Profile.avatar is read from inside the profile object and is a separate field from the
     * top-level avatar.
     */
    data class Profile(
        @SerializedName("rank")
        val rank: String?,
        @SerializedName("avatar")
        val avatar: String?
    )

    data class BlogGang(
        @SerializedName("name")
        val name: String?,
        @SerializedName("id")
        val id: String?
    )
}
