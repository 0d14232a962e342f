package com.jalnovan.android.app.ui.settingapplication

import androidx.lifecycle.ViewModel
import com.jalnovan.android.app.ui.pantiptoy.repository.JalnovanToyRepository
import com.jalnovan.android.domain.account.AccountManager
import com.jalnovan.android.domain.repository.FollowRepository
import com.jalnovan.android.domain.repository.SettingRepository
import com.jalnovan.android.domain.rx.RxThread
import com.jalnovan.android.domain.setting.NotificationConfig

/**
 * View model of the application settings; built by SettingsViewModelDefinition.
 */
class SettingsViewModel(
    private val accountManager: AccountManager,
    private val notificationConfig: NotificationConfig,
    private val followRepository: FollowRepository,
    private val settingRepository: SettingRepository,
    private val jalnovanToyRepository: JalnovanToyRepository,
    private val thread: RxThread
) : ViewModel()
