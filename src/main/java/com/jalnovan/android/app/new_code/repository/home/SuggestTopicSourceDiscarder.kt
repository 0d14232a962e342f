/*
 * Maps any suggest-topic source, null or not, to null, so a Transformations.switchMap built on it
 * attaches no inner LiveData and never emits.
 */
package com.jalnovan.android.app.new_code.repository.home

import com.jalnovan.android.app.new_code.model.NetworkState
import com.jalnovan.android.app.new_code.data.first_page.home.suggest_topic.SuggestTopicSource

import androidx.arch.core.util.Function
import androidx.lifecycle.LiveData

object SuggestTopicSourceDiscarder : Function<SuggestTopicSource?, LiveData<NetworkState>?> {
    override fun apply(input: SuggestTopicSource?): LiveData<NetworkState>? = null
}
