/*
 * Creates the network monitor with one dependency, fetched from the scope by the constructor's
 * parameter type; the lookup throws if no definition matches.
 */
package com.jalnovan.android.di

import com.jalnovan.android.data.source.api.interceptor.NetworkMonitorImpl
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object NetworkMonitorFactory : (Scope, DefinitionParameters) -> NetworkMonitorImpl {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): NetworkMonitorImpl {
        return NetworkMonitorImpl(scope.get())
    }
}
