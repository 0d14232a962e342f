/*
 * Wraps a Koin lookup of AccountManager in a no-argument function, so a caller can defer
 * resolution; the qualifier and parameters pass through unchanged.
 */
package com.jalnovan.android.app.new_code.ui.room.forum

import android.content.ComponentCallbacks
import com.jalnovan.android.domain.account.AccountManager
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

// Resolves AccountManager from Koin for lazy injection
internal class ForumKoinInjectFirst(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : Function0<AccountManager> {

    override fun invoke(): AccountManager {
        // Lookup happens on each call, not at construction, so a missing definition only fails
        // here.
        return callbacks.getKoin().get<AccountManager>(qualifier, parameters)
    }
}
