/*
 * Reports whether image permission is available through error: true when the account manager
 * already grants it or the repository's answer says allowed, and false otherwise. A failed lookup
 * leaves error untouched and posts its message to result instead.
 */
package com.jalnovan.android.app.ui.newtopic.createtopicdetail

import androidx.lifecycle.MutableLiveData
import com.jalnovan.android.common.rx.plusAssign
import com.jalnovan.android.domain.account.AccountManager
import com.jalnovan.android.domain.rx.RxThread
import com.jalnovan.android.manager.repository.ResourceRepository
import com.jalnovan.androidx.observer.BaseViewModel

class CreateTopicDetailViewModel(
    private val repository: ResourceRepository,
    private val thread: RxThread,
    private val accountManager: AccountManager
) : BaseViewModel() {

    var error = MutableLiveData<Boolean>()
    var result = MutableLiveData<String>()

    fun checkImagePermission() {
        if (accountManager.hasImagePermission()) {
            error.postValue(true)
        } else {
            // The server lookup runs only when the account itself lacks image permission; the
            // subscription is kept in disposables instead of being dropped.
            disposables += repository.getImagePermission()
                .compose(thread.applyAsync())
                .subscribe({
                    // A null response counts as a refusal, the same as isAllowed being false.
                    if (it != null && it.isAllowed) {
                        error.postValue(true)
                    } else {
                        error.postValue(false)
                    }
                }, {
                    // Observers of result get the throwable's message, which may itself be null.
                    result.postValue(it.message)
                })
        }
    }
}
