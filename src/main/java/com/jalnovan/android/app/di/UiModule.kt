/*
 * Registers the app's screen view models with a Koin module so that screens can obtain them
 * through Koin's view model lookup. UiModule is itself a function from Module to Unit, so a module
 * builder can hand it the Module under construction, and invoke then adds every definition to that
 * module. Each definition is a Koin view model factory keyed by its class, with no qualifier. Each
 * constructor shown takes no arguments, so none of these factories pulls other dependencies from
 * the container.
 */
package com.jalnovan.android.app.di

import com.jalnovan.android.app.ui.logout.LogoutViewModel
import com.jalnovan.android.app.ui.addfollowtag.AddFollowTagViewModel
import com.jalnovan.android.app.ui.addfollowtag.fragment.RoomFollowTagViewModel
import com.jalnovan.android.app.ui.addfollowtag.fragment.TagFollowViewModel
import com.jalnovan.android.app.ui.club.forum.ClubForumViewModel
import com.jalnovan.android.app.ui.club.list.ClubListViewModel
import com.jalnovan.android.app.ui.home.FeedViewModel
import com.jalnovan.android.app.ui.home.ForumListViewModel
import com.jalnovan.android.app.ui.home.NowViewModel
import com.jalnovan.android.app.ui.home.PickViewModel
import com.jalnovan.android.app.ui.home.TrendViewModel
import com.jalnovan.android.app.ui.main.MainTabViewModel
import com.jalnovan.android.app.ui.member.forum.ProfileForumViewModel
import com.jalnovan.android.app.ui.member.profile.ProfileViewModel
import com.jalnovan.android.app.ui.menu.MenuViewModel
import com.jalnovan.android.app.ui.message.inboxoutbox.MessageInboxOutboxViewModel
import com.jalnovan.android.app.ui.message.inboxoutbox.MessageViewModel
import com.jalnovan.android.app.ui.newtopic.createtopicdetail.CreateTopicDetailViewModel
import com.jalnovan.android.app.ui.notification.NotificationViewModel
import com.jalnovan.android.app.ui.report.ReportViewModel
import com.jalnovan.android.app.ui.room.forum.RoomForumViewModel
import com.jalnovan.android.app.ui.room.list.RoomEditingViewModel
import com.jalnovan.android.app.ui.room.list.RoomListItemViewModel
import com.jalnovan.android.app.ui.room.list.RoomListViewModel
import com.jalnovan.android.app.ui.roomtag.RoomTagViewModel
import com.jalnovan.android.app.ui.search.result.SearchResultViewModel
import com.jalnovan.android.app.ui.search.search.SearchHistoryViewModel
import com.jalnovan.android.app.ui.search.search.SearchViewModel
import com.jalnovan.android.app.ui.settingapplication.SettingApplicationViewModel
import com.jalnovan.android.app.ui.tag.detail.TagDetailViewModel
import com.jalnovan.android.app.ui.tag.subscription.TagSubscriptionViewModel
import com.jalnovan.android.app.ui.tag.tags.TagsViewModel
import com.jalnovan.android.app.ui.terms.TermsViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module

/**
 * Being a (Module) -> Unit value, the object can be passed where such a function is expected, and
 * calling it with a Module adds the definitions below to that same module.
 */
object UiModule : (Module) -> Unit {
    /**
     * Delegates to the private extension so the body can call viewModel as a member of the given
     * Module.
     */
    override fun invoke(module: Module) = module.define()

    /**
     * Order of the lines here does not matter for lookup, because Koin finds each factory by type
     * when a screen asks for it. A factory runs only when the requesting owner's ViewModelStore
     * has no instance of that class yet. Later requests from the same owner get the stored
     * instance back.
     */
    private fun Module.define() {
        viewModel { MainTabViewModel() }
        viewModel { ForumListViewModel() }
        viewModel { NowViewModel() }
        viewModel { PickViewModel() }
        viewModel { TrendViewModel() }
        viewModel { FeedViewModel() }
        viewModel { RoomEditingViewModel() }
        viewModel { RoomListViewModel() }
        viewModel { RoomListItemViewModel() }
        viewModel { MenuViewModel() }
        viewModel { RoomTagViewModel() }
        viewModel { TagsViewModel() }
        viewModel { TagSubscriptionViewModel() }
        viewModel { TagDetailViewModel() }
        viewModel { RoomForumViewModel() }
        viewModel { TermsViewModel() }
        viewModel { AddFollowTagViewModel() }
        viewModel { RoomFollowTagViewModel() }
        viewModel { TagFollowViewModel() }
        viewModel { SettingApplicationViewModel() }
        viewModel { ClubListViewModel() }
        viewModel { ClubForumViewModel() }
        viewModel { CreateTopicDetailViewModel() }
        viewModel { NotificationViewModel() }
        viewModel { SearchViewModel() }
        viewModel { SearchHistoryViewModel() }
        viewModel { SearchResultViewModel() }
        viewModel { ProfileForumViewModel() }
        viewModel { MessageInboxOutboxViewModel() }
        viewModel { MessageViewModel() }
        viewModel { LogoutViewModel() }
        viewModel { ReportViewModel() }
        // A new view model needs its import and a line here. A screen that asks Koin for an
        // unregistered class fails when the lookup runs, not when the app starts.
        viewModel { ProfileViewModel() }
    }
}
