/*
 * Builds the LoginApi for Koin from the AUTH_CLIENT client, the OAUTH_URL address and two further
 * arguments resolved by their parameter types.
 */
package com.jalnovan.android.di

import com.jalnovan.android.data.source.api.LoginApi
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object LoginApiDefinition : ((Scope, DefinitionParameters) -> LoginApi) {
    override fun invoke(scope: Scope, params: DefinitionParameters): LoginApi {
        return LoginApi(
            scope.get(AUTH_CLIENT),
            scope.get(OAUTH_URL),
            scope.get(),
            scope.get()
        )
    }
}
