/*
 * Adapts a Koin lookup of AccountManager into a no-argument function, so it can be deferred
 * through lazy.
 */
package com.jalnovan.android.app.new_code.ui.di

import android.content.ComponentCallbacks
import com.jalnovan.android.domain.account.AccountManager
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

/** Resolves [AccountManager] from the root Koin scope of the given component. */
class InjectAppServiceLazy(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : () -> AccountManager {

    override fun invoke(): AccountManager {
        // Whether repeated calls yield the same AccountManager depends on how its Koin definition
        // is declared, because this method keeps no reference to the result.
        return callbacks.getKoin().get(AccountManager::class, qualifier, parameters)
    }
}
