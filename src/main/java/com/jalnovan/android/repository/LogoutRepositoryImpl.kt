/*
 * Ends a session through ResourceApi and returns its Observable unchanged.
 */
package com.jalnovan.android.repository

import com.jalnovan.android.data.model.response.SuccessData
import com.jalnovan.android.data.source.api.ResourceApi
import com.jalnovan.android.domain.repository.LogoutRepository
import com.jalnovan.android.domain.setting.AppPreferences
import com.jalnovan.android.domain.setting.NotificationConfig
import io.reactivex.Observable

class LogoutRepositoryImpl(
    private val resourceApi: ResourceApi,
    private val preferences: AppPreferences,
    private val notificationConfig: NotificationConfig
) : LogoutRepository {

    /**
     * Only the Firebase token and the stored device id are sent, with no access token, unlike
     * LoginRepositoryImpl.logout.
     */
    override fun logout(): Observable<SuccessData> {
        return resourceApi.logout(notificationConfig.getFirebaseToken(), preferences.getDeviceId())
    }
}
