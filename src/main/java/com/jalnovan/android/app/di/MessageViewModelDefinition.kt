/*
 * Creates a MessageViewModel directly, taking nothing from the Koin scope or the definition
 * parameters.
 */
package com.jalnovan.android.app.di

import com.jalnovan.android.app.ui.message.inboxoutbox.MessageViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

val MessageViewModelDefinition: Scope.(DefinitionParameters) -> MessageViewModel = { MessageViewModel() }
