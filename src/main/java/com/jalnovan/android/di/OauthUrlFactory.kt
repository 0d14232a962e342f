/*
 * Gives the OAuth2 endpoint by resolving "/oauth2/" against the scope's HttpUrl, keeping scheme
 * and host but replacing the path.
 */
package com.jalnovan.android.di

import okhttp3.HttpUrl
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object OauthUrlFactory : (Scope, DefinitionParameters) -> HttpUrl? {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): HttpUrl? {
        return scope.get<HttpUrl>().resolve("/oauth2/")
    }
}
