/*
 * Packs a Koin lookup of AnalyticsHelper into a callable object that keeps the component,
 * qualifier and parameters until it is invoked.
 */
package com.jalnovan.android.app.new_code.ui.room.forum

import android.content.ComponentCallbacks
import com.jalnovan.android.manager.analytic.AnalyticsHelper
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

// Resolves AnalyticsHelper from Koin for lazy injection
internal class ForumKoinInjectSecond(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : Function0<AnalyticsHelper> {

    override fun invoke(): AnalyticsHelper {
        // Resolution waits until this call, so Koin must already be started by then.
        return callbacks.getKoin().get<AnalyticsHelper>(qualifier, parameters)
    }
}
