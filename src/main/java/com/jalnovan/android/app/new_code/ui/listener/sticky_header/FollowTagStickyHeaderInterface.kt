/*
 * Single callback contract that receives the total number of followed tags for a header.
 */
package com.jalnovan.android.app.new_code.ui.listener.sticky_header

interface FollowTagStickyHeaderInterface {
    fun onSetDataHeader(totalTagFollow: Int)
}
