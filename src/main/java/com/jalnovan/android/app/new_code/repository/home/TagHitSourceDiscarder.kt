/*
 * Maps any tag-hit source to null, so a Transformations.switchMap built on it attaches no inner
 * LiveData and never emits.
 */
package com.jalnovan.android.app.new_code.repository.home

import com.jalnovan.android.app.new_code.model.NetworkState
import com.jalnovan.android.app.new_code.data.tag_hit.TagHitSource

import androidx.arch.core.util.Function
import androidx.lifecycle.LiveData

object TagHitSourceDiscarder : Function<TagHitSource?, LiveData<NetworkState>?> {
    override fun apply(input: TagHitSource?): LiveData<NetworkState>? = null
}
