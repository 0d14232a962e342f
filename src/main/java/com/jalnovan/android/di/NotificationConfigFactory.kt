/*
 * Builds the notification settings object from the application context Koin was started with;
 * androidContext() throws when Koin was started without a context.
 */
package com.jalnovan.android.di

import com.jalnovan.android.setting.NotificationConfigImpl
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object NotificationConfigFactory : (Scope, DefinitionParameters) -> NotificationConfigImpl {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): NotificationConfigImpl {
        return NotificationConfigImpl(scope.androidContext())
    }
}
