package com.jalnovan.android.app.new_code.ui.listener

import androidx.lifecycle.MutableLiveData
import com.jalnovan.android.app.new_code.model.NetworkState

/**
 * Told by a list that waits for "more" to be asked for whether more can load and whether the
 * page that came was empty or the end, so the screen can ask for the next page itself.
 */
interface ViewLoadMoreCaseEmptyCaseEndCallbackInterface {
    fun onViewLoadMoreCaseEmptyCaseEndCallback(
        baseNetworkState: MutableLiveData<NetworkState>,
        isCanLoadMore: Boolean,
        isCaseEmpty: Boolean,
        isCaseEnd: Boolean
    )
}
