/*
 * Holds the forgot-password form state and runs the account lookup. The two-way bound email feeds
 * onSendButtonClick, which searches the repository on RxThread's async transformer and publishes
 * loading, success or error Resources on result. onSendContinueButtonClick emits the email as an
 * Event on btnContinue. Subscriptions are added to BaseViewModel's disposables.
 */
package com.jalnovan.android.apps.ui.authentication.password

import androidx.databinding.ObservableField
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.jalnovan.android.common.rx.plusAssign
import com.jalnovan.android.data.vo.model.Resource
import com.jalnovan.android.domain.repository.AccountRepository
import com.jalnovan.android.domain.rx.RxThread
import com.jalnovan.androidx.observer.BaseViewModel
import com.jalnovan.androidx.observer.Event

class ForgotPasswordViewModel(private val accountRepository: AccountRepository,
                              private val thread: RxThread) : BaseViewModel() {

    /**
     * Starts empty, so both click handlers do nothing until text is entered.
     */
    val email = ObservableField<String>("")
    val error = MutableLiveData<String>()
    val success = MutableLiveData<String>()
    val successContinue = MutableLiveData<String>()
    private val _btnContinue = MutableLiveData<Event<String>>() //Event for continue button click
    val btnContinue: LiveData<Event<String>>
        get() = _btnContinue
    private val _result = MutableLiveData<Resource<String>>()
    val result: LiveData<Resource<String>>
        get() = _result

    fun onSendButtonClick() {
        val email = email.get()
        if (email != null && email.isNotEmpty()) {
            // postValue is used because the callbacks' thread depends on applyAsync. Loading is
            // posted first on subscribe, then either success, with null data turned into "", or
            // error wrapping the throwable.
            disposables += accountRepository
                    .searchAccount(email)
                    .compose(thread.applyAsync())
                    .doOnSubscribe { _result.postValue(Resource.loading(true)) }
                    .subscribe(
                            { _result.postValue(Resource.success(it.data.orEmpty())) }
                    ) { _result.postValue(Resource.error(it)) }

        }
    }

    fun onSendContinueButtonClick() {
        val email = email.get()
        if (email != null && email.isNotEmpty()) {
            // setValue delivers synchronously and must run on the main thread, which a click
            // handler does.
            _btnContinue.value = Event(email)

        }
    }

}
