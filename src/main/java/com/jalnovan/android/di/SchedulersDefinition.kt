/*
 * Creates an RxSchedulersImpl with no dependencies. It is registered as a single RxSchedulers, so
 * it is built once and shared.
 */
package com.jalnovan.android.di

import com.jalnovan.android.rx.RxSchedulersImpl
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object SchedulersDefinition : ((Scope, DefinitionParameters) -> RxSchedulersImpl) {
    override fun invoke(scope: Scope, params: DefinitionParameters) = RxSchedulersImpl()
}
