/*
 * Creates a ListStatusViewModel from six dependencies resolved by type in the Koin scope.
 */
package com.jalnovan.android.app.new_code.di

import com.jalnovan.android.app.new_code.viewmodel.ListStatusViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * A new constructor parameter needs a matching get() here.
 */
val ListStatusViewModelFactory: Scope.(DefinitionParameters) -> ListStatusViewModel = {
    ListStatusViewModel(
            get(),
            get(),
            get(),
            get(),
            get(),
            get()
    )
}
