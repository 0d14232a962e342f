/*
 * Runs a subclass-built Observable through RxThread.applyAsync and publishes its progress into one
 * LiveData: Loading on subscribe, Success for each emitted item, and Error on failure.
 */
package com.jalnovan.android.domain.usecase

import androidx.lifecycle.MediatorLiveData
import com.jalnovan.android.data.uimodel.Result
import com.jalnovan.android.domain.rx.RxThread
import io.reactivex.Observable
import io.reactivex.disposables.Disposable

abstract class ObservableUseCase<in Params, Response>(private val thread: RxThread) {
    private val result: MediatorLiveData<Result<Response>> = MediatorLiveData()

    abstract fun createObservable(params: Params): Observable<Response>

    open fun onLoading() {
        result.postValue(Result.Loading)
    }

    open fun onSuccess(response: Response) {
        result.postValue(Result.Success(response))
    }

    open fun onError(error: Throwable) {
        result.postValue(Result.Error(error))
    }

    open fun getResult(): MediatorLiveData<Result<Response>> {
        return result
    }

    /**
     * Every call posts into the same result, and postValue may drop earlier values posted before
     * the main thread delivers them. The caller owns the returned Disposable and must dispose it.
     */
    open fun execute(params: Params): Disposable {
        return createObservable(params)
                .compose(thread.applyAsync())
                .doOnSubscribe { onLoading() }
                .subscribe(
                        { onSuccess(it) },
                        { onError(it) }
                )
    }
}
