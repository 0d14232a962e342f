/*
 * Lets switchMap in JalnovanNowViewModel read the network-state LiveData of each new listing, so
 * networkState follows whichever listing is current.
 */
package com.jalnovan.android.app.new_code.viewmodel

import androidx.arch.core.util.Function
import androidx.lifecycle.LiveData
import com.jalnovan.android.app.new_code.model.NetworkState
import com.jalnovan.android.app.new_code.model.PagedListDataResult

internal object NetworkStateMapper : Function<PagedListDataResult<Any, String>, LiveData<NetworkState>> {

    override fun apply(listing: PagedListDataResult<Any, String>): LiveData<NetworkState>? {
        return listing.networkState
    }

}
