/*
 * Builds the AccountApi for Koin from the client registered as AUTH_CLIENT, the URL registered as
 * ACCOUNT_URL, and two more arguments Koin resolves by their parameter types.
 */
package com.jalnovan.android.di

import com.jalnovan.android.data.source.api.AccountApi
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object AccountApiDefinition : ((Scope, DefinitionParameters) -> AccountApi) {
    override fun invoke(scope: Scope, params: DefinitionParameters): AccountApi {
        return AccountApi(
            scope.get(AUTH_CLIENT),
            scope.get(ACCOUNT_URL),
            scope.get(),
            scope.get()
        )
    }
}
