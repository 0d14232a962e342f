/*
 * Turns a tag name into a paged topic feed. Setting tagName makes the repository start a new load.
 * That result supplies the pages, the load and refresh states, and a pair of the tag's title and
 * follow flag. Every public stream switches to the latest result, so a new tag name replaces all
 * of them together. isFollowing starts from the server's flag and then changes locally through
 * toggleFollow.
 */
package com.jalnovan.android.app.ui.tag.forum

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.paging.PagedList
import com.jalnovan.android.domain.repository.TagRepository
import com.jalnovan.android.domain.repository.TagSubscriptionRepository
import com.jalnovan.android.domain.rx.RxThread
import com.jalnovan.androidx.observer.BaseViewModel
import com.jalnovan.androidx.paging.NetworkState
import com.jalnovan.androidx.paging.PagedListDataResult
import io.reactivex.rxkotlin.plusAssign

/**
 * A tag's topics, paged from the server, with the tag's name and whether the member follows it,
 * and following or unfollowing the tag; built by TagForumViewModelDefinition.
 */
class TagForumViewModel(
    private val tagRepository: TagRepository,
    private val tagSubscriptionRepository: TagSubscriptionRepository,
    private val thread: RxThread
) : BaseViewModel() {

    val tagName = MutableLiveData<String>()
    /**
     * loadTopics runs once for each value set on tagName. loadData filters repeats, so the same
     * tag does not start a second load.
     */
    private val results: LiveData<PagedListDataResult<Any, Pair<String?, Boolean>>> =
        Transformations.map(tagName) { tagRepository.loadTopics(it) }
    /**
     * The item-count slot of the result carries the tag's title and follow flag, not a count.
     */
    private val tagInfo: LiveData<Pair<String?, Boolean>> = Transformations.switchMap(results) { it.itemCount }
    val topics: LiveData<PagedList<Any>> = Transformations.switchMap(results) { it.pagedList }
    val networkState: LiveData<NetworkState> = Transformations.switchMap(results) { it.networkState }
    val refreshState: LiveData<NetworkState> = Transformations.switchMap(results) { it.refreshState }

    /** The tag's title as the server names it. */
    val title: LiveData<String?> = Transformations.map(tagInfo) { it.first }

    /** Whether the member follows the tag: the server's answer, then the member's own changes. */
    val isFollowing = MediatorLiveData<Boolean>().apply {
        // A new load overwrites any local toggle with the server's answer.
        addSource(tagInfo) { value = it.second }
    }

    fun loadData(tagName: String) {
        // Opening the same tag again keeps the current feed; only a different name reloads.
        if (this.tagName.value == tagName) {
            return
        }
        this.tagName.value = tagName
    }

    fun refresh() {
        // Before any tag is set there is no result, so refresh and retry do nothing.
        results.value?.refresh?.invoke()
    }

    fun retry() {
        results.value?.retry?.invoke()
    }

    fun toggleFollow() {
        val name = tagName.value ?: return
        // An unknown follow state counts as not following, so the first toggle sends a follow.
        val following = isFollowing.value == true
        val request = if (following) tagSubscriptionRepository.delete(name).map { it.result }
        else tagSubscriptionRepository.insert(name).map { it.result }
        // The flag flips only when the server reports success. A false result or an error leaves
        // it unchanged and shows nothing.
        disposables += request
            .compose(thread.applyAsync())
            .subscribe({ if (it) isFollowing.value = !following }, { })
    }
}
