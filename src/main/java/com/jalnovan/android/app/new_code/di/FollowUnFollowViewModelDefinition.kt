/*
 * Builds a FollowUnFollowViewModel for Koin by pulling each of its five constructor dependencies
 * from the resolving scope. Each dependency is matched by the declared type of its parameter.
 */
package com.jalnovan.android.app.new_code.di

import com.jalnovan.android.app.new_code.viewmodel.FollowUnFollowViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal class FollowUnFollowViewModelDefinition : Function2<Scope, DefinitionParameters, FollowUnFollowViewModel> {
    override fun invoke(p1: Scope, p2: DefinitionParameters): FollowUnFollowViewModel {
        return FollowUnFollowViewModel(
                newFollowUnFollowRepository = p1.get(),
                newOAuthRepository = p1.get(),
                visitedDao = p1.get(),
                schedulers = p1.get(),
                thread = p1.get()
        )
    }
}
