/*
 * Builds a RoomTagViewModel, whose three constructor arguments are each fetched from the scope by
 * type.
 */
package com.jalnovan.android.app.di

import com.jalnovan.android.app.ui.roomtag.RoomTagViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

val RoomTagViewModelDefinition: Scope.(DefinitionParameters) -> RoomTagViewModel = {
    RoomTagViewModel(get(), get(), get())
}
