/*
 * Lets AppPreferences be fetched from Koin on demand, using a ComponentCallbacks as the entry
 * point, by exposing the lookup as a no-argument function.
 */
package com.jalnovan.android.app.new_code.ui.firstpage.home

import android.content.ComponentCallbacks
import com.jalnovan.android.domain.setting.AppPreferences
import org.koin.android.ext.android.get
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class ServiceInjector(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : Function0<AppPreferences> {
    /**
     * Each call performs a fresh lookup; whether the same object comes back depends on how
     * AppPreferences is declared.
     */
    override operator fun invoke() = callbacks.get<AppPreferences>(qualifier, parameters)
}
