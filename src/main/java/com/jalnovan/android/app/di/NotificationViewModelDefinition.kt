/*
 * Koin factory for NotificationViewModel. It resolves FollowRepository, RxThread,
 * NotificationConfig and AccountManager from the scope and hands them to the constructor in that
 * order; the injection parameters are ignored.
 */
package com.jalnovan.android.app.di

import com.jalnovan.android.domain.account.AccountManager
import com.jalnovan.android.domain.repository.FollowRepository
import com.jalnovan.android.domain.rx.RxThread
import com.jalnovan.android.domain.setting.NotificationConfig
import com.jalnovan.android.app.ui.notification.NotificationViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object NotificationViewModelDefinition : Function2<Scope, DefinitionParameters, NotificationViewModel> {
    override fun invoke(scope: Scope, param: DefinitionParameters): NotificationViewModel {

        // Each get throws when its type has no definition, which stops creation before the view
        // model exists.
        val followRepository = scope.get<FollowRepository>()
        val rxThread = scope.get<RxThread>()
        val notificationConfig = scope.get<NotificationConfig>()
        val accountManager = scope.get<AccountManager>()

        return NotificationViewModel(
            followRepository,
            rxThread,
            notificationConfig,
            accountManager
        )
    }
}
