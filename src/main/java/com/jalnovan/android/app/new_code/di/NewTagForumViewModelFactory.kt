/*
 * Creates a NewTagForumViewModel from eight dependencies, each resolved by type in the Koin scope.
 */
package com.jalnovan.android.app.new_code.di

import com.jalnovan.android.app.new_code.ui.tag.forum.auth.NewTagForumViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * If any of the eight types has no definition in scope, Koin throws while building the view model.
 */
val NewTagForumViewModelFactory: Scope.(DefinitionParameters) -> NewTagForumViewModel = {
    NewTagForumViewModel(
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get()
    )
}
