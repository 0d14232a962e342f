package com.jalnovan.android.app.new_code.ui.listener.follow_un_follow

/**
 * Lets a tag row ask its host to follow or unfollow a tag; the host answers the row through
 * [FollowTagInterface] once the server has, and viewType tells which kind of row asked.
 */
interface FollowUnFollowInterface {
    fun onFollowTagButtonClick(tagName: String, followTagInterface: FollowTagInterface, viewType: Int)
    fun onUnFollowTagButtonClick(tagName: String, followTagInterface: FollowTagInterface, viewType: Int)
}
