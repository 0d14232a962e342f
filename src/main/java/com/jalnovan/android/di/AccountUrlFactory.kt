/*
 * Builds the account endpoint by resolving "/account/" against the scope's HttpUrl; the leading
 * slash replaces the base path but keeps scheme and host.
 */
package com.jalnovan.android.di

import okhttp3.HttpUrl
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object AccountUrlFactory : (Scope, DefinitionParameters) -> HttpUrl? {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): HttpUrl? {
        return scope.get<HttpUrl>().resolve("/account/")
    }
}
