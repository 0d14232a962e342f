package com.jalnovan.android.app.new_code.ui.listener

/**
 * Lets the screen tell the suggested-topics list that it has handled the empty / end case the
 * list reported, by handing the flags back.
 */
interface ViewLoadMoreCommunityReturnDataInterface {
    fun onReturnData(isCaseEmpty: Boolean, isCaseEnd: Boolean)
}
