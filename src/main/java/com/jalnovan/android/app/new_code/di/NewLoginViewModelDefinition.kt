/*
 * Builds the login view model for Koin by resolving ten constructor arguments by type from the
 * requesting scope. LoginViewModel is imported under the alias NewLoginViewModel, which is the
 * name used throughout.
 */
package com.jalnovan.android.app.new_code.di

import com.jalnovan.android.domain.account.AccountManager
import com.jalnovan.android.domain.rx.RxSchedulers
import com.jalnovan.android.domain.rx.RxThread
import com.jalnovan.android.domain.setting.NotificationConfig
import com.jalnovan.android.app.new_code.repository.auth_service.NewOAuthRepository
import com.jalnovan.android.app.new_code.repository.login.NewLoginRepository
import com.jalnovan.android.app.new_code.viewmodel.LoginViewModel as NewLoginViewModel
import com.jalnovan.android.data.source.room.VisitedDao
import com.jalnovan.android.domain.repository.FollowRepository
import com.jalnovan.android.domain.repository.MemberRepository
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Its MemberRepository is the domain.repository type, unlike the repository.memberlogin one used
 * for CheckStatusViewModel. Among these definitions, FollowRepository and NotificationConfig are
 * passed only to this view model.
 */
object NewLoginViewModelDefinition : Function2<Scope, DefinitionParameters, NewLoginViewModel> {
    override fun invoke(module: Scope, params: DefinitionParameters): NewLoginViewModel {
        // AccountManager is fetched by two separate get calls, at the fourth and tenth positions,
        // and both use no qualifier, so both come from the same unqualified binding.
        return NewLoginViewModel(
            module.get<NewLoginRepository>(NewLoginRepository::class, null, null),
            module.get<MemberRepository>(MemberRepository::class, null, null),
            module.get<FollowRepository>(FollowRepository::class, null, null),
            module.get<AccountManager>(AccountManager::class, null, null),
            module.get<NotificationConfig>(NotificationConfig::class, null, null),
            module.get<NewOAuthRepository>(NewOAuthRepository::class, null, null),
            module.get<VisitedDao>(VisitedDao::class, null, null),
            module.get<RxSchedulers>(RxSchedulers::class, null, null),
            module.get<RxThread>(RxThread::class, null, null),
            module.get<AccountManager>(AccountManager::class, null, null)
        )
    }
}
