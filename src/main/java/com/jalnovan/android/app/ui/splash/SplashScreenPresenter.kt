/*
 * Splash-screen presenter that takes a cache repository, app preferences and an Rx threading
 * helper through its constructor, and adds no methods of its own beyond the base presenter.
 */
package com.jalnovan.android.app.ui.splash

import com.jalnovan.android.domain.repository.CacheRepository
import com.jalnovan.android.domain.rx.RxThread
import com.jalnovan.android.domain.setting.AppPreferences
import com.jalnovan.androidx.base.BaseMvpPresenter

class SplashScreenPresenter(
    private val repository: CacheRepository,
    private val prefs: AppPreferences,
    private val thread: RxThread
) : BaseMvpPresenter<SplashScreenContractor.View>(), SplashScreenContractor.Presenter {
    companion object
}
