/*
 * Creates a FavoriteTopicViewModel with five arguments, each looked up by type in the Koin scope.
 */
package com.jalnovan.android.app.new_code.di

import com.jalnovan.android.app.new_code.ui.favorite_topic.FavoriteTopicViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * The caller-supplied DefinitionParameters are never read here.
 */
val FavoriteTopicViewModelFactory : Scope.(DefinitionParameters) -> FavoriteTopicViewModel = {
    FavoriteTopicViewModel(
            get(),
            get(),
            get(),
            get(),
            get()
    )
}
