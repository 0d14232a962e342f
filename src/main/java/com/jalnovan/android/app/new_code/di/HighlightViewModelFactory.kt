/*
 * Creates a HighlightViewModel, filling its five constructor slots through Koin's get().
 */
package com.jalnovan.android.app.new_code.di

import com.jalnovan.android.app.new_code.viewmodel.HighlightViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * The order of the arguments must follow the constructor, because each type is inferred from its
 * position.
 */
val HighlightViewModelFactory: Scope.(DefinitionParameters) -> HighlightViewModel = {
    HighlightViewModel(
            get(),
            get(),
            get(),
            get(),
            get()
    )
}
