/*
 * Application entry point that, at process start, stores its context in AppContextHolder, starts
 * Koin with the listed dependency modules, and then tags Crashlytics reports with the signed-in
 * user's id. The order matters: accountManager comes from Koin, so it can only be read after
 * startKoin. attachBaseContext installs MultiDex before onCreate runs.
 */
package com.jalnovan.android.app

import android.content.Context
import androidx.multidex.MultiDex
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.jalnovan.android.app.di.presenterModule
import com.jalnovan.android.app.di.useCaseModule
import com.jalnovan.android.app.di.viewModelModule
import com.jalnovan.android.app.new_code.di.newDataModule
import com.jalnovan.android.app.new_code.di.newMapperModule
import com.jalnovan.android.app.new_code.di.newRepositoryModule
import com.jalnovan.android.app.new_code.di.newUseCaseModule
import com.jalnovan.android.app.new_code.di.newViewModelModule
import com.jalnovan.android.app.ui.pantiptoy.di.jalnovanToyModule
import com.jalnovan.android.apps.ui.authentication.di.authModule
import com.jalnovan.android.common.base.BaseApplication
import com.jalnovan.android.di.mapperModule
import com.jalnovan.android.di.dataModule
import com.jalnovan.android.di.repositoryModule
import com.jalnovan.android.domain.account.AccountManager
import com.jalnovan.android.common.utils.AppContextHolder
import debug.log.DebugLog
import org.koin.android.ext.android.inject
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin

class Jalnovan: BaseApplication() {
    /**
     * Lazy Koin delegate: nothing is resolved until the first read in initCrashlytics, so
     * declaring it before startKoin runs causes no lookup.
     */
    private val accountManager: AccountManager by inject()

    override fun onCreate() {
        super.onCreate()
        AppContextHolder.getInstance().setContext(this)
        startKoin {
            androidContext(this@Jalnovan)
            modules(listOf(dataModule,
                    newDataModule,
                    repositoryModule,
                    mapperModule,
                    useCaseModule,
                    authModule,
                    viewModelModule,
                    presenterModule,
                    jalnovanToyModule,
                    newUseCaseModule,
                    newRepositoryModule,
                    newViewModelModule,
                    newMapperModule
            ))
        }
        // Must stay after startKoin, since initCrashlytics is the first reader of the injected
        // accountManager.
        initCrashlytics()
    }

    private fun initCrashlytics() {
        DebugLog.log("initCrashlytics() called accountManager = [$accountManager]")
        // A non-empty token is taken as signed in; with an empty token or a null userId,
        // Crashlytics is left without a user id.
        if(accountManager.token.isNotEmpty()) {
            val user = FirebaseCrashlytics.getInstance()
            accountManager.userId?.run {
                user.setUserId(this)
            }
        }
    }

    override fun attachBaseContext(base: Context?) {
        super.attachBaseContext(base)
        MultiDex.install(this)
    }
}
