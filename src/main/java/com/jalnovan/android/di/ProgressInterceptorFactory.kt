package com.jalnovan.android.di

import com.jalnovan.android.data.source.api.progress.ProgressInterceptor
import kotlin.jvm.functions.Function2
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object ProgressInterceptorFactory : Function2<Scope, DefinitionParameters, ProgressInterceptor> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): ProgressInterceptor {
        // Takes no dependencies. Each run of this factory creates a new instance.
        return ProgressInterceptor()
    }
}
