/*
 * Returns a new ProgressInterceptor on each call. It needs nothing from the scope or the
 * parameters, so it does not depend on any other definition.
 */
package com.jalnovan.android.di

import com.jalnovan.android.data.source.api.progress.ProgressInterceptor
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object ProgressInterceptorFactory : (Scope, DefinitionParameters) -> ProgressInterceptor {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): ProgressInterceptor {
        return ProgressInterceptor()
    }
}
