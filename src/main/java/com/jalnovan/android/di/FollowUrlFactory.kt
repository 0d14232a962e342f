/*
 * Resolves "/follow/" against the scope's HttpUrl; the absolute path replaces any base path, and
 * the result is null if resolution fails.
 */
package com.jalnovan.android.di

import okhttp3.HttpUrl
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object FollowUrlFactory : (Scope, DefinitionParameters) -> HttpUrl? {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): HttpUrl? {
        return scope.get<HttpUrl>().resolve("/follow/")
    }
}
