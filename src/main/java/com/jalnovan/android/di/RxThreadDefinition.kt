/*
 * Wraps whatever is bound as RxSchedulers in an RxThreadImpl. dataModule registers the result as
 * RxThread, so callers reach the implementation through that type.
 */
package com.jalnovan.android.di

import com.jalnovan.android.domain.rx.RxSchedulers
import com.jalnovan.android.rx.RxThreadImpl
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object RxThreadDefinition : ((Scope, DefinitionParameters) -> RxThreadImpl) {

    override fun invoke(scope: Scope, params: DefinitionParameters): RxThreadImpl {
        return RxThreadImpl(scope.get<RxSchedulers>())
    }
}
