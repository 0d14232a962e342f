/*
 * Koin factory for SettingsViewModel. It resolves the account, notification, follow, setting,
 * toy-repository and threading dependencies from the scope and forwards them, in that order, to
 * the constructor. The injection parameters are ignored.
 */
package com.jalnovan.android.app.di

import com.jalnovan.android.domain.account.AccountManager
import com.jalnovan.android.domain.repository.FollowRepository
import com.jalnovan.android.domain.repository.SettingRepository
import com.jalnovan.android.domain.rx.RxThread
import com.jalnovan.android.domain.setting.NotificationConfig
import com.jalnovan.android.app.ui.pantiptoy.repository.JalnovanToyRepository
import com.jalnovan.android.app.ui.settingapplication.SettingsViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Mixes domain repositories with JalnovanToyRepository from the UI package. Creation fails at the
 * first of the six types that has no definition.
 */
object SettingsViewModelDefinition : Function2<Scope, DefinitionParameters, SettingsViewModel> {
    /**
     * Koin calls this through the Function2 signature, which matches its definition type, so the
     * object can be passed directly as a viewModel definition.
     */
    override fun invoke(scope: Scope, param: DefinitionParameters): SettingsViewModel {

        val accountManager = scope.get<AccountManager>()
        val notificationConfig = scope.get<NotificationConfig>()
        val followRepository = scope.get<FollowRepository>()
        val settingRepository = scope.get<SettingRepository>()
        val jalnovanToyRepository = scope.get<JalnovanToyRepository>()
        // The order of these lookups only decides which missing type is reported; the constructor
        // call below fixes the argument order.
        val rxThread = scope.get<RxThread>()

        return SettingsViewModel(
            accountManager,
            notificationConfig,
            followRepository,
            settingRepository,
            jalnovanToyRepository,
            rxThread
        )
    }
}
