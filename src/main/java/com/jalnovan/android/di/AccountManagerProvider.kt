/*
 * Returns whatever AccountManagerImpl the calling Koin scope resolves by type, passing neither a
 * qualifier nor definition parameters.
 */
package com.jalnovan.android.di

import com.jalnovan.android.manager.account.AccountManagerImpl
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object AccountManagerProvider : (Scope, DefinitionParameters) -> AccountManagerImpl {
    override fun invoke(p1: Scope, p2: DefinitionParameters) =
            p1.get<AccountManagerImpl>(null, null)
}
