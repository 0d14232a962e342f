/*
 * Turns the Koin lookup of AppPreferences into a deferred function, forwarding the optional
 * qualifier and parameters to the container at call time.
 */
package com.jalnovan.android.app.new_code.ui.room.forum

import android.content.ComponentCallbacks
import com.jalnovan.android.domain.setting.AppPreferences
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

// Resolves AppPreferences from Koin for lazy injection
internal class ForumKoinInjectThird(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : Function0<AppPreferences> {

    override fun invoke(): AppPreferences {
        // Nothing is cached here; every invoke asks the container again.
        return callbacks.getKoin().get<AppPreferences>(qualifier, parameters)
    }
}
