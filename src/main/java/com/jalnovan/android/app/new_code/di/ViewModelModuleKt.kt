package com.jalnovan.android.app.new_code.di

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * Registered as ViewModel factories, so each owner gets its own instance, which the ViewModelStore
 * keeps across configuration changes.
 */
val newViewModelModule: Module = module {
    viewModel(definition = NewTopicViewModelDefinition())
    viewModel(definition = VerifyTokenViewModelDefinition())
    viewModel(definition = RefreshTokenViewModelDefinition())
    viewModel(definition = NewTagForumViewModelDefinition())
    viewModel(definition = MyFollowTagViewModelDefinition())
    viewModel(definition = TagRecommendViewModelDefinition())
    viewModel(definition = TagHitViewModelDefinition())
    viewModel(definition = FollowUnFollowViewModelDefinition())
}
