package com.jalnovan.android.app.ui.member.profile.adapter

import android.view.View

/**
 * Clicks on the rows of a profile: the avatar, a link (website or blog) and "send a message".
 */
interface OnProfileItemClickListener {
    fun onMessageClick(mid: String, username: String)
    fun onImageClick(view: View, imageUrl: String)
    fun onUrlClick(url: String)
}
