package com.jalnovan.android.di

import com.jalnovan.android.manager.account.AccountManagerImpl
import kotlin.jvm.functions.Function2
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object AccountManagerFactory2 : Function2<Scope, DefinitionParameters, AccountManagerImpl> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): AccountManagerImpl {
        // The four arguments are resolved by their parameter types. Any missing definition throws.
        return AccountManagerImpl(
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get()
        )
    }
}
