/*
 * RxJava helpers: a += operator for adding disposables to a CompositeDisposable, and a subscribe
 * variant that forwards only the first item but still reports errors and completion.
 */
package com.jalnovan.android.common.rx

import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.observers.DisposableObserver
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Lets callers write composite += disposable.
 */
operator fun CompositeDisposable.plusAssign(disposable: Disposable) {
    add(disposable)
}

// Only the first emitted item is passed to actionNext; later items are ignored.
fun <T> Observable<T>.subscribeFirst(
    actionNext: Function1<in T, Unit>? = null,
    actionError: Function1<Throwable, Unit>? = null,
    actionComplete: Function0<Unit>? = null
): Disposable = subscribeWith(
    object : DisposableObserver<T>() {
        // compareAndSet checks and sets this flag in one atomic step, so it flips to true only
        // once.
        private val received: AtomicBoolean = AtomicBoolean(false)
        override fun onNext(t: T) {
            if (received.compareAndSet(false, true)) actionNext?.invoke(t)
        }

        // Errors and completion are forwarded whether or not an item arrived, and null callbacks
        // are skipped.
        override fun onError(e: Throwable) {
            actionError?.invoke(e)
        }

        override fun onComplete() {
            actionComplete?.invoke()
        }
    }
)
