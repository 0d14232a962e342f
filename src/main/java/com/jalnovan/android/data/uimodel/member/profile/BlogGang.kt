package com.jalnovan.android.data.uimodel.member.profile

/**
 * The member's blog; its link is built from the blog id.
 */
class BlogGang(
    val name: String?,
    val id: String?
) : Profile(TYPE) {

    val link: String get() = "https://forum.example/blog/$id"

    companion object {
        const val TYPE = 3
    }
}
