package com.jalnovan.android.app

import android.content.Context
import androidx.multidex.MultiDex
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.jalnovan.android.app.di.PresenterModule
import com.jalnovan.android.app.di.UseCaseModule
import com.jalnovan.android.app.di.ViewModelModule
import com.jalnovan.android.app.new_code.di.NewDataModule
import com.jalnovan.android.app.new_code.di.NewMapperModule
import com.jalnovan.android.app.new_code.di.NewRepositoryModule
import com.jalnovan.android.app.new_code.di.NewUseCaseModule
import com.jalnovan.android.app.new_code.di.NewViewModelModule
import com.jalnovan.android.app.ui.pantiptoy.di.JalnovanToyModule
import com.jalnovan.android.apps.ui.authentication.di.AuthModule
import com.jalnovan.android.common.base.BaseApplication
import com.jalnovan.android.di.MapperModule
import com.jalnovan.android.di.NetworkModule
import com.jalnovan.android.di.RepositoryModule
import com.jalnovan.android.domain.account.AccountManager
import com.jalnovan.android.common.utils.AppContextHolder
import debug.log.DebugLog
import org.koin.android.ext.android.inject
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin

class Jalnovan: BaseApplication() {
    private val accountManager: AccountManager by inject()

    override fun onCreate() {
        super.onCreate()
        // Set up before startKoin, so it is ready before any of the listed modules is built.
        AppContextHolder.getInstance().setContext(this)
        startKoin {
            androidContext(this@Jalnovan)
            modules(listOf(NetworkModule.getDataModule(),
                    NewDataModule.getNewDataModule(),
                    RepositoryModule.getRepositoryModule(),
                    MapperModule.getMapperModule(),
                    UseCaseModule.getUseCaseModule(),
                    AuthModule.getAuthModule(),
                    ViewModelModule.getViewModelModule(),
                    PresenterModule.getPresenterModule(),
                    JalnovanToyModule.getJalnovanToyModule(),
                    NewUseCaseModule.getNewUseCaseModule(),
                    NewRepositoryModule.getNewRepositoryModule(),
                    NewViewModelModule.getNewViewModelModule(),
                    NewMapperModule.getNewMapperModule()
            ))
        }
        // Must follow startKoin: accountManager is injected lazily and first resolved inside
        // initCrashlytics, which would fail before Koin has started.
        initCrashlytics()
    }

    private fun initCrashlytics() {
        DebugLog.log("initCrashlytics() called accountManager = [$accountManager]")
        // The Crashlytics instance is left untouched when the token is empty or userId is null.
        if(accountManager.token.isNotEmpty()) {
            val user = FirebaseCrashlytics.getInstance()
            accountManager.userId?.run {
                user.a(this)
            }
        }
    }

    override fun attachBaseContext(base: Context?) {
        super.attachBaseContext(base)
        // Installed here, before onCreate, so classes from secondary dex files can load once
        // Application code starts running.
        MultiDex.install(this)
    }
}
