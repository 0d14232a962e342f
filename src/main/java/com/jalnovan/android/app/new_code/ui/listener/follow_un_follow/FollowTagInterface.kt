/*
 * Single callback contract that receives a Boolean follow flag from a tag follow button.
 */
package com.jalnovan.android.app.new_code.ui.listener.follow_un_follow

interface FollowTagInterface {
    fun onFollowTagButtonClick(isFollow: Boolean)
}
