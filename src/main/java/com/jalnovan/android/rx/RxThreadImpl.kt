/*
 * Supplies Rx transformers, used through compose(), that subscribe upstream on the IO scheduler
 * and deliver results on the main scheduler, for both Observable and Maybe. Both schedulers come
 * from the injected RxSchedulers, so passing a different implementation changes both threads.
 */
package com.jalnovan.android.rx

import com.jalnovan.android.domain.rx.RxSchedulers
import com.jalnovan.android.domain.rx.RxThread
import io.reactivex.Maybe
import io.reactivex.MaybeSource
import io.reactivex.MaybeTransformer
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer

class RxThreadImpl(val schedulers: RxSchedulers) : RxThread {

    override fun <T> applyAsync(): ObservableTransformer<T, T> = object : ObservableTransformer<T, T> {
        // subscribeOn sets where upstream work runs, and observeOn moves only the downstream
        // emissions to main.
        override fun apply(observable: Observable<T>): ObservableSource<T> = observable.subscribeOn(schedulers.io())
            .observeOn(schedulers.main())
    }

    override fun <T> applyAsyncMaybe(): MaybeTransformer<T, T> = object : MaybeTransformer<T, T> {
        override fun apply(upstream: Maybe<T>): MaybeSource<T> {
            return upstream.subscribeOn(schedulers.io())
                .observeOn(schedulers.main())
        }
    }
}
