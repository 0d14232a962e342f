/*
 * Koin module that builds one app-wide NewResourceDb from the Android application and registers
 * its searchApiNodeDao as a singleton taken from that same database instance.
 */
package com.jalnovan.android.app.new_code.di

import com.jalnovan.android.app.new_code.data.source.NewResourceDb
import org.koin.android.ext.koin.androidApplication
import org.koin.core.module.Module
import org.koin.dsl.module

val newDataModule: Module = module {

    single { NewResourceDb.FACTORY(androidApplication()) }
    single { get<NewResourceDb>().searchApiNodeDao() }
}
