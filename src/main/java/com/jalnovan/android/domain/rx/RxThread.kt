/*
 * Declares type-preserving transformers for Observable and Maybe streams; applySchedulers defaults
 * to delegating to applyAsync.
 */
package com.jalnovan.android.domain.rx

import io.reactivex.MaybeTransformer
import io.reactivex.ObservableTransformer

interface RxThread {
    fun <T> applyAsync(): ObservableTransformer<T, T>
    fun <T> applyAsyncMaybe(): MaybeTransformer<T, T>

    /**
     * Another name for applyAsync.
     */
    fun <T> applySchedulers(): ObservableTransformer<T, T> = applyAsync()
}
