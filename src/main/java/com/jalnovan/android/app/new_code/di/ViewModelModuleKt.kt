/*
 * Collects the view model definitions into one Koin module, newViewModelModule, which must be
 * loaded for screens to get these view models through Koin. Each viewModel call registers a
 * definition keyed by the type it returns. That definition runs only when a view model of that
 * type is requested, and its get() calls then pull repositories, DAOs and schedulers from other
 * loaded modules.
 */
package com.jalnovan.android.app.new_code.di

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * Koin keys definitions by type, so each view model type belongs here only once; a second
 * definition for the same type would conflict with the first.
 */
val newViewModelModule: Module = module {
    // Nothing is built while this block runs, so the order of these registrations has no effect on
    // resolution.
    viewModel(definition = NewTopicViewModelDefinition())
    viewModel(definition = VerifyTokenViewModelDefinition())
    viewModel(definition = RefreshTokenViewModelDefinition())
    viewModel(definition = NewTagForumViewModelDefinition())
    viewModel(definition = MyFollowTagViewModelDefinition())
    viewModel(definition = TagRecommendViewModelDefinition())
    viewModel(definition = TagHitViewModelDefinition())
    viewModel(definition = FollowUnFollowViewModelDefinition())
    // From here on, definitions are passed as existing references rather than new instances,
    // unlike the eight constructor calls above.
    viewModel(definition = NewRoomForumViewModelFactory)
    viewModel(definition = NewRoomForumViewModel2Definition)
    viewModel(definition = TabMenuForumViewModelDefinition)
    viewModel(definition = TabMenuTagViewModelDefinition)
    viewModel(definition = SplashScreenViewModelDefinition)
    viewModel(definition = FavoriteTopicViewModelFactory)
    viewModel(definition = FavoriteTopicTagViewModelDefinition)
    viewModel(definition = TabFirstPageHomeViewModelDefinition)
    viewModel(definition = TabFirstPageCommunityViewModelDefinition)
    viewModel(definition = JalnovanRealtimeViewModelDefinition)
    viewModel(definition = JalnovanPickViewModelDefinition)
    viewModel(definition = JalnovanNowViewModelDefinition)
    viewModel(definition = CommunityViewModelDefinition)
    viewModel(definition = MyFeedViewModelFactory)
    viewModel(definition = AdsViewModelFactory)
    viewModel(definition = AnnounceViewModelFactory)
    viewModel(definition = HighlightViewModelFactory)
    viewModel(definition = LogoutViewModelFactory)
    viewModel(definition = ListStatusViewModelFactory)
    viewModel(definition = VerifyEmailViewModelDefinition)
    viewModel(definition = VerifyNickNameViewModelDefinition)
    viewModel(definition = DetectLoginViewModelDefinition)
    viewModel(definition = RequestOtpEmailViewModelDefinition)
    viewModel(definition = RequestNickNameViewModelDefinition)
    viewModel(definition = ResendRequestOtpEmailViewModelDefinition)
    viewModel(definition = CancelRequestEmailViewModelDefinition)
    viewModel(definition = ConfirmRequestOtpEmailViewModelFactory)
    viewModel(definition = CancelRequestNickNameViewModelFactory)
    viewModel(definition = ChangePasswordViewModelFactory)
    viewModel(definition = SetPasswordViewModelFactory)
    viewModel(definition = DemoAdsViewModelFactory)
    viewModel(definition = DemoRealtimeViewModelFactory)
    viewModel(definition = ProfileViewModelFactory)
    viewModel(definition = AcknowledgeViewModelDefinition)
    viewModel(definition = NewLoginViewModelDefinition)
    viewModel(definition = CheckStatusViewModelDefinition)
    viewModel(definition = SearchViewModelDefinition)
    viewModel(definition = CustomFilterTagViewModelDefinition)
}
