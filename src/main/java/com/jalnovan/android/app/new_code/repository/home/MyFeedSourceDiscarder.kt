/*
 * Maps any my-feed source to null, so a Transformations.switchMap built on it attaches no inner
 * LiveData and never emits.
 */
package com.jalnovan.android.app.new_code.repository.home

import com.jalnovan.android.app.new_code.model.NetworkState
import com.jalnovan.android.app.new_code.data.my_feed.MyFeedSource

import androidx.arch.core.util.Function
import androidx.lifecycle.LiveData

object MyFeedSourceDiscarder : Function<MyFeedSource?, LiveData<NetworkState>?> {
    override fun apply(input: MyFeedSource?): LiveData<NetworkState>? = null
}
