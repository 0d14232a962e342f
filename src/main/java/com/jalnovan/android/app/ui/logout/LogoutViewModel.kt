/*
 * Starts a logout request when the view model is built and posts the outcome to logoutResult,
 * keeping the subscription in disposables. On success the stored account is cleared before the
 * success value is posted, so observers already see it gone. Any failure posts an error. The
 * callbacks set value directly, so they rely on thread.applyAsync to deliver them on the main
 * thread.
 */
package com.jalnovan.android.app.ui.logout

import androidx.lifecycle.MutableLiveData
import com.jalnovan.android.common.rx.plusAssign
import com.jalnovan.android.data.model.response.SuccessData
import com.jalnovan.android.data.source.api.exception.ApiException
import com.jalnovan.android.data.vo.model.Resource
import com.jalnovan.android.domain.account.AccountManager
import com.jalnovan.android.domain.repository.LogoutRepository
import com.jalnovan.android.domain.rx.RxThread
import com.jalnovan.androidx.observer.BaseViewModel

class LogoutViewModel constructor(
    logoutRepository: LogoutRepository,
    thread: RxThread,
    private val accountManager: AccountManager
) : BaseViewModel() {

    val logoutResult: MutableLiveData<Resource<Any>> = MutableLiveData()

    init {
        disposables += logoutRepository.logout().compose(thread.applyAsync())
            .subscribe({ successData: SuccessData ->
                removeTokenFromApp()
                logoutResult.value = Resource.ResourceFactory.success(successData)
            }, { throwable: Throwable ->
                if (throwable is ApiException) {
                    val code = throwable.code
                    // With this code the account is cleared as on success, but logoutResult still
                    // receives the error.
                    if (code != null && code == 2300404) {
                        removeTokenFromApp()
                    }
                }
                logoutResult.value = Resource.ResourceFactory.error(throwable)
            })
    }

    private fun removeTokenFromApp() {
        accountManager.clearAccount()
    }
}
