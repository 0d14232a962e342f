/*
 * Looks up an AnalyticsHelper in Koin each time it is invoked, passing along the stored qualifier
 * and parameters.
 */
package com.jalnovan.android.app.new_code.ui.account_setting.dialog_message.register_email_confirm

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
            // The return type is Any, so callers must cast. Nothing is cached here; reuse depends
            // on how Koin defines the helper.
            return callbacks.get<AnalyticsHelper>(qualifier, parameters)
          }
}
