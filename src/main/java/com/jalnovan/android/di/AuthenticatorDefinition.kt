package com.jalnovan.android.di

import com.jalnovan.android.data.source.api.Authenticator
import com.jalnovan.androidx.bridge.BridgeCoreAndProjectSingleton
import org.koin.android.ext.koin.androidApplication
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * The one Authenticator: it reads and renews the account's tokens, asking the app side for
 * renewals through the bridge singleton.
 */
object AuthenticatorDefinition : ((Scope, DefinitionParameters) -> Authenticator) {
    override fun invoke(scope: Scope, params: DefinitionParameters): Authenticator {
        return Authenticator(
            scope.androidApplication(),
            scope.get(),
            BridgeCoreAndProjectSingleton.getInstance()
        )
    }
}
