/*
 * Exposes a Koin lookup of AnalyticsHelper as a function value, so a component can defer
 * resolution, for example through lazy.
 */
package com.jalnovan.android.app.new_code.ui.di

import android.content.ComponentCallbacks
import com.jalnovan.android.manager.analytic.AnalyticsHelper
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

/** Resolves [AnalyticsHelper] from the root Koin scope of the given component. */
class InjectAnalyticsHelperLazy(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : () -> AnalyticsHelper {

    override fun invoke(): AnalyticsHelper {
        // No result is cached here, so each call performs a fresh lookup, and it fails if no
        // definition matches the type and qualifier.
        return callbacks.getKoin().get(AnalyticsHelper::class, qualifier, parameters)
    }
}
