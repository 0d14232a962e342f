/*
 * Registers Koin bindings: one shared database, its DAO taken from that database, and the toy
 * repository built on the DAO.
 */
package com.jalnovan.android.app.ui.pantiptoy.di

import com.jalnovan.android.app.ui.pantiptoy.repository.JalnovanToyRepository
import com.jalnovan.android.app.ui.pantiptoy.repository.JalnovanToyRepositoryImpl
import com.jalnovan.android.app.ui.pantiptoy.db.JalnovanToyDb
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module
import org.koin.dsl.module

val jalnovanToyModule: Module = module {

    single<JalnovanToyDb> {
        JalnovanToyDb.getInstance(androidContext())
    }
    single { get<JalnovanToyDb>().jalnovanToyDao() }

    // factory builds a new repository for each injection, but every one gets the same single DAO.
    factory<JalnovanToyRepository> { JalnovanToyRepositoryImpl(get()) }
}
