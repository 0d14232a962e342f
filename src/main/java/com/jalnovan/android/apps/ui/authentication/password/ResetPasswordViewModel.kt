/*
 * Sends a password reset through AccountRepository and reports the outcome in two LiveData fields
 * that ResetPasswordFragment observes. The request runs with the threading supplied by RxThread,
 * and its subscription is held in compositeDisposable.
 */
package com.jalnovan.android.apps.ui.authentication.password

import androidx.lifecycle.MutableLiveData
import com.jalnovan.android.domain.repository.AccountRepository
import com.jalnovan.android.domain.rx.RxThread
import com.jalnovan.android.common.rx.plusAssign
import com.jalnovan.androidx.observer.BaseViewModel
import debug.log.DebugLog

class ResetPasswordViewModel(
        private val accountRepository: AccountRepository,
        private val thread: RxThread): BaseViewModel() {

    val success = MutableLiveData<Boolean>()
    val error = MutableLiveData<String>()

    /**
     * Both passwords are passed as typed; the fragment has already checked that they match and are
     * long enough.
     */
    fun resetPassword(newPassword:String, confirmPassword:String, token:String){
        compositeDisposable += accountRepository.resetPassword(newPassword, confirmPassword, token)
                .compose(thread.applyAsync())
                .subscribe({
                    DebugLog.d("resetPassword() called with: success = [$it]")
                    // Posts true whatever the repository emitted; the emitted value is only
                    // logged.
                    success.value = true
                },{
                    DebugLog.d("resetPassword() called with: error = [$it]")
                    // Throwable.message can be null, which the fragment treats as clearing the
                    // error.
                    error.value = it.message
                })

    }


}
