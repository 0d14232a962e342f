/*
 * Supplies a MessageInboxOutboxViewModel from one dependency resolved by type; creation fails if
 * Koin has no matching definition.
 */
package com.jalnovan.android.app.di

import com.jalnovan.android.app.ui.message.inboxoutbox.MessageInboxOutboxViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

val MessageInboxOutboxViewModelDefinition: Scope.(DefinitionParameters) -> MessageInboxOutboxViewModel = {
    MessageInboxOutboxViewModel(get())
}
