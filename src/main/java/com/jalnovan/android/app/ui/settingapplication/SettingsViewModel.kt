/*
 * Builds the settings rows from the stored notification flags and the sign-in state, and carries
 * out what the rows ask for. load rebuilds the whole row list. onSwitchChange stores a switch and
 * rebuilds the rows at once. For a signed-in member it then sends both flags with the push token
 * to the server, and puts the switch back if that call fails. onItemClick runs one of three clear
 * requests chosen by button id and reports the outcome through message.
 */
package com.jalnovan.android.app.ui.settingapplication

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.hadilq.liveevent.LiveEvent
import com.jalnovan.android.Jalnovan.com.R
import com.jalnovan.android.app.ui.pantiptoy.repository.JalnovanToyRepository
import com.jalnovan.android.data.uimodel.AppSettings
import com.jalnovan.android.domain.account.AccountManager
import com.jalnovan.android.domain.repository.FollowRepository
import com.jalnovan.android.domain.repository.SettingRepository
import com.jalnovan.android.domain.rx.RxThread
import com.jalnovan.android.domain.setting.NotificationConfig
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable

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
) : ViewModel() {

    /**
     * Disposed in onCleared, so a request still running when the screen goes away no longer
     * updates the rows or sends a message.
     */
    private val disposables = CompositeDisposable()

    private val _settings = MutableLiveData<List<Any>>()

    /**
     * The rows of the settings list (AppSettings), rebuilt from the stored values on every change.
     */
    val settings: LiveData<List<Any>> = _settings

    private val _message = LiveEvent<Int>()

    /**
     * A string resource to show once, after a clear button has finished or failed.
     */
    val message: LiveData<Int> = _message

    /**
     * Each call builds the list from scratch, so the rows always match the stored flags. The first
     * switch gets the sign-in caption only when signed out, and 0 otherwise. Example: signed in
     * with notifications off, the sound switch is built with false for its third argument.
     */
    fun load() {
        val loggedIn = accountManager.isLoggedIn
        val notificationEnabled = notificationConfig.getNotificationEnabled()
        // Notifications are sent to a signed-in member only, so both switches need an account; the
        // sound switch follows the notification switch.
        val caption = if (loggedIn) 0 else R.string.app_settings_caption_login_required
        _settings.value = listOf(
            AppSettings.TitleSetting(R.string.app_settings_title_notification),
            AppSettings.SwitchSetting(R.string.app_settings_notification, notificationEnabled, loggedIn, caption),
            AppSettings.SwitchSetting(
                R.string.app_settings_notification_sound,
                notificationConfig.getSoundEnabled(),
                loggedIn && notificationEnabled
            ),
            AppSettings.TitleSetting(R.string.app_settings_title_history),
            AppSettings.ButtonSetting(BUTTON_CLEAR_SEARCH_HISTORY, R.string.app_settings_clear_search_history),
            AppSettings.ButtonSetting(BUTTON_CLEAR_TOPIC_HISTORY, R.string.app_settings_clear_topic_history),
            AppSettings.ButtonSetting(
                BUTTON_CLEAR_STICKER_RECENT,
                R.string.app_settings_clear_sticker_recent,
                R.string.app_settings_clear_sticker_recent_caption
            )
        )
    }

    /**
     * Stores the switch and sends both flags with the device's push token to the server.
     */
    fun onSwitchChange(id: Int, checked: Boolean) {
        // Any id other than the two switch strings is ignored, and nothing is stored or sent.
        when (id) {
            R.string.app_settings_notification -> notificationConfig.setNotificationEnabled(checked)
            R.string.app_settings_notification_sound -> notificationConfig.setSoundEnabled(checked)
            else -> return
        }
        // The rows are rebuilt before the server answers, so turning notifications off at once
        // changes the sound row's third argument as well.
        load()
        // When signed out the change is kept only on the device.
        if (accountManager.isLoggedIn) {
            disposables.add(
                followRepository.registerFirebaseToken(
                    notificationConfig.getFirebaseToken(),
                    notificationConfig.getNotificationEnabledInt(),
                    notificationConfig.getSoundEnabledInt()
                )
                    .compose(thread.applyAsync())
                    .subscribe({}, {
                        // On an error the stored flag is flipped back and the rows redrawn. For
                        // example, turning notifications on and failing stores off again. Only the
                        // two switch ids get this far, so else means the sound switch.
                        when (id) {
                            R.string.app_settings_notification -> notificationConfig.setNotificationEnabled(!checked)
                            else -> notificationConfig.setSoundEnabled(!checked)
                        }
                        load()
                    })
            )
        }
    }

    fun onItemClick(id: String) {
        // An unknown button id returns before any request runs or any message is sent.
        val clear: Observable<Unit> = when (id) {
            BUTTON_CLEAR_SEARCH_HISTORY -> settingRepository.clearSearchHistory()
            BUTTON_CLEAR_TOPIC_HISTORY -> settingRepository.clearTopicHistory()
            BUTTON_CLEAR_STICKER_RECENT -> jalnovanToyRepository.clearAll()
            else -> return
        }
        // Each tap starts its own request, so two quick taps run the clear twice and give two
        // messages.
        disposables.add(
            clear.compose(thread.applyAsync())
                .subscribe({
                    _message.value = R.string.app_settings_cleared
                }, {
                    _message.value = R.string.app_settings_clear_failed
                })
        )
    }

    override fun onCleared() {
        disposables.dispose()
        super.onCleared()
    }

    /**
     * Button ids are strings, apart from the switches' Int resource ids. The same constants go
     * into the rows in load and are matched in onItemClick.
     */
    companion object {
        const val BUTTON_CLEAR_SEARCH_HISTORY = "clear_search_history"
        const val BUTTON_CLEAR_TOPIC_HISTORY = "clear_topic_history"
        const val BUTTON_CLEAR_STICKER_RECENT = "clear_sticker_recent"
    }
}
