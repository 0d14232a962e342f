/*
 * Supplies Koin with a MyFollowTagViewModel by resolving all six constructor arguments from the
 * scope by type. Creation fails if any of those types, such as the account manager or the DAO, has
 * no registered definition.
 */
package com.jalnovan.android.app.new_code.di

import com.jalnovan.android.app.new_code.viewmodel.MyFollowTagViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal class MyFollowTagViewModelDefinition : Function2<Scope, DefinitionParameters, MyFollowTagViewModel> {
    override fun invoke(p1: Scope, p2: DefinitionParameters): MyFollowTagViewModel {
        return MyFollowTagViewModel(
                newTagRepository = p1.get(),
                newOAuthRepository = p1.get(),
                accountManager = p1.get(),
                visitedDao = p1.get(),
                schedulers = p1.get(),
                thread = p1.get()
        )
    }
}
