/*
 * Gives Koin a TagDao taken from the ResourceDb that the scope resolves.
 */
package com.jalnovan.android.di

import com.jalnovan.android.data.source.room.ResourceDb
import com.jalnovan.android.data.source.room.TagDao
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Factory function for [TagDao]
 */
object TagDaoFactory : (Scope, DefinitionParameters) -> TagDao {
    /**
     * The database is resolved by type alone before its DAO accessor is called.
     */
    override fun invoke(p1: Scope, p2: DefinitionParameters): TagDao =
            p1.get<ResourceDb>().tagDao()
}
