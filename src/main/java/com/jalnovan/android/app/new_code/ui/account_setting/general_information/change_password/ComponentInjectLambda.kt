/*
 * Resolves an AnalyticsHelper from Koin on every invocation, passing through the stored qualifier
 * and parameters.
 */
package com.jalnovan.android.app.new_code.ui.account_setting.general_information.change_password

import android.content.ComponentCallbacks
import com.jalnovan.android.manager.analytic.AnalyticsHelper
import org.koin.android.ext.android.get
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

/**
 * Resolves [AnalyticsHelper] from Koin for a lazy injection.
 */
class ComponentInjectLambda1(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : () -> Any {
    override fun invoke(): Any {
            // The return type is Any, so callers must cast. No instance is held here; sharing
            // follows Koin's definition of the helper.
            return callbacks.get<AnalyticsHelper>(qualifier, parameters)
          }
}
