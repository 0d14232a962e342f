/*
 * Defers fetching AnalyticsHelper until invoked, so the Koin container reached through the given
 * component is queried lazily instead of at construction.
 */
package com.jalnovan.android.app.new_code.ui.tag.forum

import android.content.ComponentCallbacks
import com.jalnovan.android.manager.analytic.AnalyticsHelper
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.Qualifier

// Resolves the AnalyticsHelper from Koin when invoked.
internal class AnalyticsHelperProvider(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> DefinitionParameters)?
) : Function0<AnalyticsHelper> {
    /**
     * Qualifier and parameters pass straight to Koin, and every call repeats the lookup.
     */
    override fun invoke() = callbacks.getKoin().get<AnalyticsHelper>(qualifier, parameters)
}
