package com.jalnovan.android.di

import com.jalnovan.android.manager.account.AccountManagerImpl
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object AccountManagerFactory2 : (Scope, DefinitionParameters) -> AccountManagerImpl {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): AccountManagerImpl {
        // The arguments are resolved by their parameter types. Any missing definition throws.
        return AccountManagerImpl(
            scope.get(),
            scope.get()
        )
    }
}
