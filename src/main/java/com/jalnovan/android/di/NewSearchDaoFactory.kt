/*
 * Builds a NewSearchDao for Koin out of the ResourceDb that the given scope resolves.
 */
package com.jalnovan.android.di

import com.jalnovan.android.data.source.room.NewSearchDao
import com.jalnovan.android.data.source.room.ResourceDb
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Factory function for [NewSearchDao]
 */
object NewSearchDaoFactory : (Scope, DefinitionParameters) -> NewSearchDao {
    /**
     * ResourceDb is fetched by type with no qualifier, and the DAO comes straight from it.
     */
    override fun invoke(p1: Scope, p2: DefinitionParameters) =
            p1.get<ResourceDb>().newSearchDao()
}
