/*
 * Keeps the followed tags in memory and publishes them through tagSubscriptions, sorted as chosen.
 * The second value of the published pair is always null here. load fetches a page by cursor and
 * either replaces or extends tags. publish is the one place that turns tags and sortType into the
 * published list. UI actions go out as one-shot Event values. Follow changes in edit mode go to
 * the server, and the tag's selection is undone if the server refuses or fails.
 */
package com.jalnovan.android.app.ui.tag.subscription

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.jalnovan.android.data.model.entity.TagEntity
import com.jalnovan.android.domain.repository.TagSubscriptionRepository
import com.jalnovan.android.domain.rx.RxThread
import com.jalnovan.androidx.observer.BaseViewModel
import com.jalnovan.androidx.observer.Event
import debug.log.DebugLog
import io.reactivex.rxkotlin.plusAssign

/**
 * The member's followed tags: the list (with its next-page cursor), the edit mode in which a tap
 * follows or unfollows a tag, the sort order, and the events that open a tag, the add-tag screen
 * and the options sheet.
 */
class TagSubscriptionViewModel(
    private val tagSubscriptionRepository: TagSubscriptionRepository,
    private val thread: RxThread
) : BaseViewModel() {

    /**
     * Sent through followStatusChangedEvent only after the server accepts a change.
     */
    data class FollowStatus(val tagName: String, val isFollowed: Boolean)

    companion object {
        const val SORT_BY_ADDED = 0
        const val SORT_BY_NAME = 1
    }

    /**
     * The list in loaded order. publish sorts a copy, so switching back to SORT_BY_ADDED restores
     * the loaded order.
     */
    private var tags: List<TagEntity> = emptyList()
    private var sortType = SORT_BY_ADDED

    private val _tagSubscriptions = MutableLiveData<Pair<List<Any>?, String?>>()
    val tagSubscriptions: LiveData<Pair<List<Any>?, String?>> get() = _tagSubscriptions

    private val _editMode = MutableLiveData<Boolean>(false)
    val editMode: LiveData<Boolean> get() = _editMode

    private val _openTagForumEvent = MutableLiveData<Event<TagEntity>>()
    val openTagForumEvent: LiveData<Event<TagEntity>> get() = _openTagForumEvent

    private val _openAddFollowTagEvent = MutableLiveData<Event<Unit>>()
    val openAddFollowTagEvent: LiveData<Event<Unit>> get() = _openAddFollowTagEvent

    private val _followStatusChangedEvent = MutableLiveData<Event<FollowStatus>>()
    val followStatusChangedEvent: LiveData<Event<FollowStatus>> get() = _followStatusChangedEvent

    /** Edit mode and sort type, for the options sheet. */
    private val _showOptionsDialogEvent = MutableLiveData<Event<Pair<Boolean, Int>>>()
    val showOptionsDialogEvent: LiveData<Event<Pair<Boolean, Int>>> get() = _showOptionsDialogEvent

    fun loadTagSubscriptions() {
        // The cursor "0" fetches from the start and replaces any tags already held.
        load("0", false)
    }

    fun loadMore(after: String) {
        load(after, true)
    }

    private fun load(after: String, append: Boolean) {
        disposables += tagSubscriptionRepository.list(after)
            .compose(thread.applyAsync())
            .subscribe({ data ->
                val loaded = data.tags.orEmpty()
                // Every loaded tag starts selected, since the list holds followed tags.
                loaded.forEach { it.isSelected = true }
                // Appending keeps earlier pages: two pages of 20 give 40 tags, and duplicates are
                // not removed.
                tags = if (append) tags + loaded else loaded
                publish()
            }, { error ->
                DebugLog.log("loadTagSubscriptions() called with: error = [$error]")
                // On failure the last published list is kept and the second value is set to null,
                // so observers still get a new value.
                _tagSubscriptions.value = Pair(_tagSubscriptions.value?.first, null)
            })
    }

    private fun publish() {
        // Sorting ignores case, so "apple" comes before "Banana". sortedBy is stable, so names
        // that match apart from case keep their loaded order.
        val sorted = if (sortType == SORT_BY_NAME) tags.sortedBy { it.name.toLowerCase() } else tags
        _tagSubscriptions.value = Pair(sorted, null)
    }

    fun sortBy(type: Int) {
        sortType = type
        publish()
    }

    fun toggleEditMode() {
        _editMode.value = _editMode.value != true
        // The list is published again so rows redraw for the new mode, though its contents do not
        // change.
        publish()
    }

    fun onOptionsClicked() {
        // The sheet gets the current mode and sort so it can label and check its rows.
        _showOptionsDialogEvent.value = Event(Pair(_editMode.value == true, sortType))
    }

    fun onTagClick(tag: TagEntity) {
        _openTagForumEvent.value = Event(tag)
    }

    fun onAddTagClick() {
        _openAddFollowTagEvent.value = Event(Unit)
    }

    /**
     * In edit mode a selected tag is followed again and an unselected one unfollowed.
     */
    fun updateSubscription(tag: TagEntity, isSelected: Boolean) {
        // Only a failure touches tag.isSelected here. Each tap sends its own call, and calls may
        // overlap.
        val request = if (isSelected) tagSubscriptionRepository.insert(tag.name).map { it.result }
        else tagSubscriptionRepository.delete(tag.name).map { it.result }
        disposables += request
            .compose(thread.applyAsync())
            .subscribe({ success ->
                if (success) {
                    _followStatusChangedEvent.value = Event(FollowStatus(tag.name, isSelected))
                } else {
                    // A false result undoes the selection on this same TagEntity and republishes,
                    // so the row shows the state before the tap.
                    tag.isSelected = !isSelected
                    publish()
                }
            }, { error ->
                DebugLog.log("updateSubscription() called with: error = [$error]")
                // An error is handled the same way as a false result.
                tag.isSelected = !isSelected
                publish()
            })
    }
}
