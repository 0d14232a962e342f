/*
 * Sends a password reset email for the given username or email through the account repository and
 * publishes loading, success or error states on result for the screen to observe.
 */
package com.jalnovan.android.apps.ui.authentication.password

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.jalnovan.android.common.rx.plusAssign
import com.jalnovan.android.data.vo.model.Resource
import com.jalnovan.android.domain.repository.AccountRepository
import com.jalnovan.android.domain.rx.RxThread
import com.jalnovan.androidx.observer.BaseViewModel

class CheckEmailViewModel(private val accountRepository: AccountRepository, private val thread: RxThread) : BaseViewModel() {

    val error = MutableLiveData<String>()
    val success = MutableLiveData<String>()

    private val _result = MutableLiveData<Resource<String>>()

    val result: LiveData<Resource<String>>
        get() = _result

    /**
     * An empty input returns without a request, so result gets no update, not even a loading
     * state.
     */
    fun sendResetPasswordEmail(usernameEmail: String) {
        if (usernameEmail.isNotEmpty()) {
            // doOnSubscribe posts the loading state before the request runs, and the subscription
            // is added to the view model's disposables.
            disposables() += accountRepository.sendResetPasswordEmail(usernameEmail).compose(thread.applyAsync()).doOnSubscribe {
                _result.postValue(Resource.loading(true))
            }.subscribe({
                // A null message is reported as an empty string.
                _result.postValue(Resource.success(it.message.orEmpty()))
            }, {
                _result.postValue(Resource.error(it))
            })
        }
    }
}
