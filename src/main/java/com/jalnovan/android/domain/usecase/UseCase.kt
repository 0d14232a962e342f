/*
 * Base holding one MediatorLiveData result: subclasses write through protected getResultInternal,
 * while callers read through the overridable getResult.
 */
package com.jalnovan.android.domain.usecase

import androidx.lifecycle.MediatorLiveData

abstract class UseCase<in Params, Response> {
    private val result = MediatorLiveData<Response>()

    protected fun getResultInternal(): MediatorLiveData<Response> {
        return result
    }

    open fun getResult(): MediatorLiveData<Response> {
        return result
    }
}
