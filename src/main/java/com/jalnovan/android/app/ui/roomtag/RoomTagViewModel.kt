/*
 * Publishes the tags the user follows as a LiveData of Resource. loadFollowTagList either posts an
 * error at once or starts an asynchronous repository request. The request's subscription is held
 * in the BaseViewModel's disposables, and it posts a success or error resource.
 */
package com.jalnovan.android.app.ui.roomtag

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.jalnovan.android.domain.account.AccountManager
import com.jalnovan.android.common.rx.plusAssign
import com.jalnovan.android.data.vo.model.Resource
import com.jalnovan.android.data.model.entity.TagEntity
import com.jalnovan.android.data.source.api.exception.NoInternetConnectionException
import com.jalnovan.android.domain.repository.TagSubscriptionRepository
import com.jalnovan.android.domain.rx.RxThread
import com.jalnovan.androidx.observer.BaseViewModel
import debug.log.DebugLog

class RoomTagViewModel constructor(
        private val tagRepo: TagSubscriptionRepository,
        private val account: AccountManager,
        private val thread: RxThread
) : BaseViewModel() {

    /**
     * Only this class writes to this. Observers get the read-only tags.
     */
    private val tagsData = MutableLiveData<Resource<List<TagEntity>>>()

    val tags: LiveData<Resource<List<TagEntity>>> = tagsData

    fun loadFollowTagList(isLoggedIn: Boolean) {
       // The check reads the account manager. When it fails, an error resource is posted and no
       // request is made.
       if (!account.isLoggedIn())
       {
            tagsData.value = Resource.ResourceFactory.error(kotlin.IllegalStateException("\u0e01\u0e23\u0e38\u0e13\u0e32\u0e25\u0e47\u0e2d\u0e01\u0e2d\u0e34\u0e19\u0e40\u0e1e\u0e37\u0e48\u0e2d\u0e15\u0e34\u0e14\u0e15\u0e32\u0e21\u0e41\u0e17\u0e47\u0e01"))
           return
       }


        disposables += tagRepo.list("0")
                .compose(thread.applyAsync())
                .subscribe({ data ->
                    DebugLog.log("loadFollowTagList() called with: data = [$data]")
                    // A null tag list becomes empty, so a success resource never holds null.
                    tagsData.value = Resource.ResourceFactory.success(data.tags.orEmpty())
                }, { error ->
                    DebugLog.log("loadFollowTagList() called with: error = [$error]")
                    // A missing connection is passed on as its own exception so observers can tell
                    // it apart. Any other error is replaced by an IllegalStateException with a
                    // fixed message, and the original survives only in the log.
                    if (error is NoInternetConnectionException) {
                        tagsData.value = Resource.ResourceFactory.error(error)
                    } else {
                        tagsData.value = Resource.ResourceFactory.error(kotlin.IllegalStateException("\u0e22\u0e31\u0e07\u0e44\u0e21\u0e48\u0e21\u0e35\u0e41\u0e17\u0e47\u0e01\u0e17\u0e35\u0e48\u0e15\u0e34\u0e14\u0e15\u0e32\u0e21"))
                    }

                })

    }
}
