/*
 * Maps any realtime source to null, so a Transformations.switchMap built on it attaches no inner
 * LiveData and never emits a value.
 */
package com.jalnovan.android.app.new_code.repository.home

import com.jalnovan.android.app.new_code.model.NetworkState
import com.jalnovan.android.app.new_code.data.first_page.home.real_time.RealtimeSource

import androidx.arch.core.util.Function
import androidx.lifecycle.LiveData

object RealtimeSourceDiscarder : Function<RealtimeSource?, LiveData<NetworkState>?> {
    override fun apply(input: RealtimeSource?): LiveData<NetworkState>? = null
}
