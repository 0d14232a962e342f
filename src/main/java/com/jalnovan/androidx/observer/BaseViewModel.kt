package com.jalnovan.androidx.observer

import androidx.lifecycle.ViewModel
import io.reactivex.disposables.CompositeDisposable

/**
 * A ViewModel that owns one CompositeDisposable and disposes it when the ViewModel is cleared.
 * The property disposables, the function disposables() and compositeDisposable are one container.
 */
abstract class BaseViewModel : ViewModel() {

    val disposables: CompositeDisposable = CompositeDisposable()

    val compositeDisposable: CompositeDisposable
        get() = disposables

    fun disposables(): CompositeDisposable = disposables

    override fun onCleared() {
        disposables.dispose()
        super.onCleared()
    }
}
