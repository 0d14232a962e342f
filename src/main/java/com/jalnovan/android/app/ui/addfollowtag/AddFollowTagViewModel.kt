/*
 * Backs a screen where the user searches tags and follows or unfollows them. Each request runs
 * through thread.applyAsync(), its subscription is added to the shared disposables, and results
 * come back through LiveData: search hits go into tags, follow or unfollow outcomes into
 * successMsg, and failure messages into error. A toggle first republishes selectedTags into
 * tagSelected, then sends the follow or unfollow request.
 */
package com.jalnovan.android.app.ui.addfollowtag

import android.util.Log
import androidx.lifecycle.MutableLiveData
import com.jalnovan.android.common.rx.plusAssign
import com.jalnovan.android.data.model.entity.TagEntity
import com.jalnovan.android.domain.repository.TagRepository
import com.jalnovan.android.domain.repository.TagSubscriptionRepository
import com.jalnovan.android.domain.rx.RxThread
import com.jalnovan.android.manager.repository.ResourceRepository
import com.jalnovan.androidx.observer.BaseViewModel

class AddFollowTagViewModel(private val tagRepository: TagRepository,
                            private val repository: ResourceRepository,
                            private val tagSubscripRepository: TagSubscriptionRepository,
                            private val thread: RxThread) : BaseViewModel() {


    var tags = MutableLiveData<MutableList<TagEntity>>()
    var tagSelected = MutableLiveData<MutableList<TagEntity>>()
    var selectedTags: MutableList<TagEntity> = mutableListOf()
    var successMsg = MutableLiveData<String>()
    var error = MutableLiveData<String>()

    fun loadTag() {
        disposables += tagRepository.getTags()
                .compose(thread.applyAsync())
                .subscribe({
                }, {
                })
    }

    fun searchTagBySearchKeyword(searchKeyword: String) {
        disposables += repository.findTagsByKeyword(searchKeyword, false)
                .compose(thread.applyAsync())
                .subscribe({
                    // The found list is cast to MutableList to match the LiveData's type.
                    tags.value = it as MutableList<TagEntity>
                }, {
                    error.value = it.message
                })
    }

    fun updateTagSelected(tag: TagEntity) {
        // isSelected decides the direction: true sends a follow request and false sends an
        // unfollow request.
        if (tag.isSelected) {
            tagSelected.value = selectedTags
            sendFollowTags(tag)
        } else {
            tagSelected.value = selectedTags
            sendUnfollowTags(tag)
        }
    }

    fun sendFollowTags(tag: TagEntity) {
        // The subscription is keyed by the tag's name.
        disposables += tagSubscripRepository.insert(tag.name)
                .compose (thread.applyAsync())
                .subscribe({
                    // The request is keyed by name, but the success text shows tagName.
                    successMsg.value = "ติดตามแท็ก ${tag.tagName}"
                }, {
                    // The error is logged only when its message is non-null, but error is set
                    // either way, so observers may receive null.
                    it.message?.let {
                        Log.e("error add",it)
                    }
                    error.value = it.message
                })
    }

    fun sendUnfollowTags(tag: TagEntity) {
        // Delete uses the same name key as insert, so it removes the subscription that a follow
        // created.
        disposables += tagSubscripRepository.delete(tag.name)
                .compose (thread.applyAsync())
                .subscribe({
                    successMsg.value = "เลิกติดตามแท็ก ${tag.tagName}"
                }, {
                    error.value = it.message
                })
    }

    companion object {

    }



}
