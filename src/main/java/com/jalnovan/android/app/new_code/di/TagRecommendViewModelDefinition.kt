/*
 * Koin definition for TagRecommendViewModel that resolves the same six dependency types as
 * TagHitViewModelDefinition. A change to any of those bindings therefore affects both view models.
 */
package com.jalnovan.android.app.new_code.di

import com.jalnovan.android.app.new_code.viewmodel.TagRecommendViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal class TagRecommendViewModelDefinition : Function2<Scope, DefinitionParameters, TagRecommendViewModel> {
    override fun invoke(p1: Scope, p2: DefinitionParameters): TagRecommendViewModel {
        return TagRecommendViewModel(
                homeRepository = p1.get(),
                newOAuthRepository = p1.get(),
                accountManager = p1.get(),
                visitedDao = p1.get(),
                schedulers = p1.get(),
                thread = p1.get()
        )
    }
}
