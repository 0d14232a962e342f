/*
 * Creates the preferences implementation from the Android context held by Koin. Each invoke builds
 * a new instance, so whether it is shared depends on how the definition is registered.
 */
package com.jalnovan.android.di

import com.jalnovan.android.manager.setting.AppPreferencesImpl
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object AppPreferencesFactory : (Scope, DefinitionParameters) -> AppPreferencesImpl {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): AppPreferencesImpl {
        return AppPreferencesImpl(scope.androidContext())
    }
}
