/*
 * Builds LoginTestApi the way LoginApi is built, but with OAUTH_URL_LOGIN_TEST, which dataModule
 * maps to the BASE_URL value. It therefore points at the rebased /oauth2/ address.
 */
package com.jalnovan.android.di

import com.jalnovan.android.data.source.api.LoginTestApi
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object LoginTestApiDefinition : ((Scope, DefinitionParameters) -> LoginTestApi) {
    override fun invoke(scope: Scope, params: DefinitionParameters): LoginTestApi {
        return LoginTestApi(
            scope.get(AUTH_CLIENT),
            scope.get(OAUTH_URL_LOGIN_TEST),
            scope.get(),
            scope.get()
        )
    }
}
