/*
 * Koin module supplying the splash screen presenter, with its dependencies resolved by type from
 * other modules.
 */
package com.jalnovan.android.app.di

import com.jalnovan.android.app.ui.splash.SplashScreenActivity
import com.jalnovan.android.app.ui.splash.SplashScreenContractor
import com.jalnovan.android.app.ui.splash.SplashScreenPresenter
import org.koin.core.qualifier.named
import org.koin.dsl.module

val presenterModule = module {
    // One presenter per scope instance, released when the activity's scope closes.
    scope(named<SplashScreenActivity>()) {
        scoped<SplashScreenContractor.Presenter> {
            SplashScreenPresenter(
                repository = get(),
                prefs = get(),
                thread = get()
            )
        }
    }
}
