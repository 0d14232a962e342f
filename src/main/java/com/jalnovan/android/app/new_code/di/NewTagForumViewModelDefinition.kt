/*
 * Constructs NewTagForumViewModel with the most scope lookups of these definitions, eight in all.
 */
package com.jalnovan.android.app.new_code.di

import com.jalnovan.android.app.new_code.ui.tag.forum.auth.NewTagForumViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal class NewTagForumViewModelDefinition : Function2<Scope, DefinitionParameters, NewTagForumViewModel> {
    override fun invoke(p1: Scope, p2: DefinitionParameters): NewTagForumViewModel {
        // Each get() infers the type it requests from the named parameter. Renaming a parameter is
        // harmless, but changing its type needs a matching Koin definition somewhere else.
        return NewTagForumViewModel(
                newTagRepository = p1.get(),
                newAdsRepository = p1.get(),
                announceRepository = p1.get(),
                newOAuthRepository = p1.get(),
                followUnFollowRepository = p1.get(),
                movieRepository = p1.get(),
                rxSchedulers = p1.get(),
                rxThread = p1.get()
        )
    }
}
