/*
 * Constructs RemoteConfig from the Android context held by Koin. Each invoke creates a fresh
 * instance, so sharing depends on how the definition is registered.
 */
package com.jalnovan.android.di

import com.jalnovan.android.setting.RemoteConfig
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object RemoteConfigFactory : (Scope, DefinitionParameters) -> RemoteConfig {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): RemoteConfig {
        return RemoteConfig(scope.androidContext())
    }
}
