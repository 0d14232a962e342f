/*
 * Builds an AppAnalyticsHelper from the application context Koin was started with and two more
 * dependencies, each looked up in the scope by its constructor parameter type.
 */
package com.jalnovan.android.di

import com.jalnovan.android.manager.analytic.AppAnalyticsHelper
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object AppAnalyticsHelperFactory : (Scope, DefinitionParameters) -> AppAnalyticsHelper {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): AppAnalyticsHelper {
        return AppAnalyticsHelper(scope.androidContext(), scope.get(), scope.get())
    }
}
