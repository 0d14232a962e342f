/*
 * Provides a SearchDao by resolving ResourceDb in the Koin scope and calling its accessor.
 */
package com.jalnovan.android.di

import com.jalnovan.android.data.source.room.ResourceDb
import com.jalnovan.android.data.source.room.SearchDao
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Factory function for [SearchDao]
 */
object SearchDaoFactory : (Scope, DefinitionParameters) -> SearchDao {
    /**
     * No qualifier is passed, so lookup depends on a single ResourceDb definition.
     */
    override fun invoke(p1: Scope, p2: DefinitionParameters): SearchDao =
            p1.get<ResourceDb>().searchDao()
}
