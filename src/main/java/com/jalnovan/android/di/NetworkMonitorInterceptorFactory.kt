/*
 * Wraps one scope dependency, looked up by the constructor's parameter type, in a
 * NetworkMonitorInterceptor; the definition parameters passed in are not used.
 */
package com.jalnovan.android.di

import com.jalnovan.android.data.source.api.interceptor.NetworkMonitorInterceptor
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object NetworkMonitorInterceptorFactory : (Scope, DefinitionParameters) -> NetworkMonitorInterceptor {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): NetworkMonitorInterceptor {
        return NetworkMonitorInterceptor(scope.get())
    }
}
