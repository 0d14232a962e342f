/*
 * Creates a MyFeedViewModel, supplying six constructor arguments by Koin lookup.
 */
package com.jalnovan.android.app.new_code.di

import com.jalnovan.android.app.new_code.viewmodel.MyFeedViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Each get() resolves the type that Kotlin infers for its argument slot.
 */
val MyFeedViewModelFactory: Scope.(DefinitionParameters) -> MyFeedViewModel ={
    MyFeedViewModel(
            get(),
            get(),
            get(),
            get(),
            get(),
            get()
    )
}
