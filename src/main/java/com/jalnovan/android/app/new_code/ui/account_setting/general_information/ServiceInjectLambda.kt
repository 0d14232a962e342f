/*
 * Fetches an AccountManager from Koin each time it is invoked, with the stored qualifier and
 * parameters.
 */
package com.jalnovan.android.app.new_code.ui.account_setting.general_information

import android.content.ComponentCallbacks
import com.jalnovan.android.domain.account.AccountManager
import org.koin.android.ext.android.get
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

/**
 * Resolves [AccountManager] from Koin for a lazy injection.
 */
class ServiceInjectLambda1(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : () -> Any {
    override fun invoke(): Any {
            // The result is typed as Any, so callers cast it. Whether calls share one manager is
            // decided by Koin's definition, not here.
            return callbacks.get<AccountManager>(qualifier, parameters)
            }
}
