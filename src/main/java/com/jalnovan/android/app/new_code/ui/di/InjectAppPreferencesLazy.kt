/*
 * Exposes a Koin lookup of AppPreferences as a function value, so the instance is resolved only
 * when the function is first called, for example through lazy.
 */
package com.jalnovan.android.app.new_code.ui.di

import android.content.ComponentCallbacks
import com.jalnovan.android.domain.setting.AppPreferences
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

/** Resolves [AppPreferences] from the root Koin scope of the given component. */
class InjectAppPreferencesLazy(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : () -> AppPreferences {

    override fun invoke(): AppPreferences {
        // Each call performs a new lookup with the captured qualifier and parameters, and it fails
        // if no definition is registered for them.
        return callbacks.getKoin().get(AppPreferences::class, qualifier, parameters)
    }
}
