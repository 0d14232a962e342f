/*
 * Creates a LogoutViewModel2, resolving all six of its constructor arguments from Koin.
 */
package com.jalnovan.android.app.new_code.di

import com.jalnovan.android.app.new_code.viewmodel.LogoutViewModel2
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Nothing from the passed DefinitionParameters reaches the view model.
 */
val LogoutViewModelFactory: Scope.(DefinitionParameters) -> LogoutViewModel2 = {
    LogoutViewModel2(
            get(),
            get(),
            get(),
            get(),
            get(),
            get()
    )
}
