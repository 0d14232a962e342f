/*
 * Builds the ResourceDb for Koin from the Android context that the scope holds.
 */
package com.jalnovan.android.di

import com.jalnovan.android.data.source.room.ResourceDb
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Factory function for [ResourceDb]
 */
object ResourceDbFactory : (Scope, DefinitionParameters) -> ResourceDb {
    /**
     * Koin's androidContext() fails when Koin was started without an Android context being
     * registered.
     */
    override fun invoke(p1: Scope, p2: DefinitionParameters) =
            ResourceDb.factory(p1.androidContext())
}
