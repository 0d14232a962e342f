/*
 * Declares the Koin module that registers each view model definition listed here through the
 * viewModel DSL, so Android components can obtain the view models through Koin. Each definition is
 * a function from Scope and DefinitionParameters to a view model. Koin calls it when the Android
 * view model machinery needs a new instance.
 */
package com.jalnovan.android.app.di

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

/**
 * Koin resolves dependencies only when a definition runs, so a dependency missing for any entry
 * shows up when that view model is first requested, not when this module loads.
 */
val viewModelModule = module {
    viewModel(definition = HomeViewModelDefinition)
    viewModel(definition = RoomFollowTagViewModelDefinition)
    viewModel(definition = TagFollowViewModelDefinition)
    viewModel(definition = SearchHistoryViewModelDefinition)
    viewModel(definition = SearchViewModelDefinition)
    viewModel(definition = ClubViewModelDefinition)
    viewModel(definition = ClubForumViewModelDefinition)
    viewModel(definition = NotificationViewModelDefinition)
    viewModel(definition = CreateTopicDetailViewModelDefinition)
    viewModel(definition = SettingsViewModelDefinition)
    viewModel(definition = MainTabViewModelDefinition)
    // Entries ending in .instance pass that property's value as the definition, not the object
    // itself.
    viewModel(definition = AddFollowTagViewModelDefinition.instance)
    viewModel(definition = MessageInboxOutboxViewModelDefinition)
    viewModel(definition = MyFeedViewModelDefinition)
    viewModel(definition = NowViewModelDefinition)
    viewModel(definition = PickViewModelDefinition)
    viewModel(definition = TrendViewModelDefinition)
    viewModel(definition = ProfileForumViewModelDefinition)
    viewModel(definition = ProfileViewModelDefinition)
    viewModel(definition = ReportViewModelDefinition)
    viewModel(definition = RoomEditingViewModelDefinition.instance)
    viewModel(definition = RoomListViewModelDefinition.instance)
    viewModel(definition = RoomRefreshViewModelDefinition.instance)
    viewModel(definition = TagsViewModelDefinition.instance)
    viewModel(definition = TermsViewModelDefinition.instance)
    viewModel(definition = RoomTagViewModelDefinition)
    viewModel(definition = MessageViewModelDefinition)
    viewModel(definition = MenuViewModelDefinition)
    viewModel(definition = LogoutViewModelDefinition)
    viewModel(definition = SearchResultViewModelDefinition)
    viewModel(definition = TagSubscriptionViewModelDefinition.instance)
}
