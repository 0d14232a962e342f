/*
 * Builds a ClubForumViewModel for Koin from the single ClubRepository resolved from the scope; the
 * injection parameters are ignored.
 */
package com.jalnovan.android.app.di

import com.jalnovan.android.domain.repository.ClubRepository
import com.jalnovan.android.app.ui.club.forum.ClubForumViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object ClubForumViewModelDefinition : Function2<Scope, DefinitionParameters, ClubForumViewModel> {
    override fun invoke(scope: Scope, param: DefinitionParameters): ClubForumViewModel {

        // Throws if no ClubRepository definition can be reached from this scope.
        val clubRepository = scope.get<ClubRepository>()

        return ClubForumViewModel(
            clubRepository
        )
    }
}
