package com.jalnovan.android.data.uimodel.member.profile

/**
 * The head of a profile: avatar, display name, user name, rank and join date.
 */
class UserInfo(
    val userId: String,
    val userName: String,
    val rank: String?,
    val displayName: String?,
    val avatar: String?,
    val joinDate: String?,
    val isCurrentUser: Boolean = false
) : Profile(TYPE) {

    val name: String get() = displayName ?: userName

    val authorName: String get() = userName

    val avatarUrl: String? get() = avatar

    val tags: List<String> get() = listOfNotNull(rank, joinDate).filter { it.isNotEmpty() }

    companion object {
        const val TYPE = 1
    }
}
