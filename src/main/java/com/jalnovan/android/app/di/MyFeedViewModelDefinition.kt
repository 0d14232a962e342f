/*
 * Builds a MyFeedViewModel; each of its two arguments is fetched from the scope by type via get().
 */
package com.jalnovan.android.app.di

import com.jalnovan.android.app.ui.home.MyFeedViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

val MyFeedViewModelDefinition: Scope.(DefinitionParameters) -> MyFeedViewModel = {
    MyFeedViewModel(get(), get())
}
