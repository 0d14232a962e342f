/*
 * Loads the followable tags of one room from TagRepository and publishes them for a screen. Each
 * response is unwrapped into its tag list, flagged for children, and then filtered to tags of that
 * room under the given parent. Each result goes to the tags LiveData and is also appended to
 * tagList, and failures post their message to error. updateTagSelected later flips the selection
 * flag on tagList entries, which are the same objects that were emitted.
 */
package com.jalnovan.android.app.ui.addfollowtag.fragment

import androidx.lifecycle.MutableLiveData
import com.jalnovan.android.common.rx.plusAssign
import com.jalnovan.android.data.model.entity.RoomEntity
import com.jalnovan.android.data.model.entity.TagEntity
import com.jalnovan.android.data.model.response.TagData
import com.jalnovan.android.domain.repository.TagRepository
import com.jalnovan.android.domain.rx.RxThread
import com.jalnovan.androidx.observer.BaseViewModel
import io.reactivex.functions.Function

class TagFollowViewModel(val tagRepository: TagRepository, val thread: RxThread) : BaseViewModel() {
    private val TAG = TagFollowViewModel::class.java.simpleName

    var tags = MutableLiveData<List<TagEntity>>()
    var tagList: MutableList<TagEntity> = mutableListOf()
    var error = MutableLiveData<String>()

    fun requestTags(room: RoomEntity?, parentId: String?) {
        // room must be non-null, or the !! throws here before any request is made; the
        // subscription is kept in compositeDisposable.
        compositeDisposable += tagRepository.getTagFollow(room!!.name)
                .compose(thread.applySchedulers())
                .map(tagListExtractor)
                .map(selectedTagMarker)
                .map {
                    // A tag with a null roomId is dropped, and roomId is matched to room.id
                    // ignoring case. A null parent and a null parentId both become "", so a null
                    // parentId keeps only tags whose parent is null or empty.
                    mutableListOf<TagEntity>().apply {
                        it.forEach { nextItem ->
                            if (nextItem.roomId?.equals(room.id, true) == true
                                    && getBlankIfNull(nextItem.parent).equals(parentId ?: "", true)) {
                                this.add(nextItem)
                            }
                        }
                    }
                }
                .subscribe({
                    // tagList grows with every call, so calling twice appends duplicates, while
                    // tags only holds the latest batch.
                    tagList.addAll(it)
                    tags.value = it
                }, {
                    error.value = it.message
                })
    }

    fun updateTagSelected(name: String?, isSelected: Boolean) {
        // This changes every tag with that name in place and does not post a new value to tags.
        tagList.forEach { if (it.name == name) it.isSelected = isSelected }
    }

    private object tagListExtractor : Function<TagData, List<TagEntity>> {
        override fun apply(it: TagData) = it.tags
    }

    private object selectedTagMarker : Function<List<TagEntity>, List<TagEntity>> {
        override fun apply(it: List<TagEntity>) = markSelectedTags(it)

        // Flags every tag whose id is referenced by another tag's non-blank parent
        fun markSelectedTags(tags: List<TagEntity>): List<TagEntity> {
            // Marking runs before the room and parent filter, so children that are filtered out
            // still flag their parent. Example: A (tagId "1") and B (parent "1") gives
            // A.hasChildren true and B false.
            val set = HashSet<String>()
            for (o in tags) {
                o.parent?.let {
                    // Trimming every char up to ' ' means parents made only of spaces or control
                    // characters are ignored.
                    if (it.trim { c -> c <= ' ' } != "") set.add(it)
                }
            }
            for (o in tags) {
                o.hasChildren = set.contains(o.tagId)
            }
            return tags
        }
    }

    fun getBlankIfNull(s: String?) = s ?: ""
}
