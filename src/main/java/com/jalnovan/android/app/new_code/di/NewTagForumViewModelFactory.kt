package com.jalnovan.android.app.new_code.di

import com.jalnovan.android.app.new_code.ui.tag.forum.view_model.NewTagForumViewModel3
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Eight dependencies, all resolved by type, so reordering constructor parameters needs no change
 * here.
 */
val NewTagForumViewModelFactory: Scope.(DefinitionParameters) -> NewTagForumViewModel3 = {
    NewTagForumViewModel3(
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
