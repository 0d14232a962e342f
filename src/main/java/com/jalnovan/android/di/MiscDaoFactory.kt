/*
 * Gives Koin a MiscDao by resolving the scope's ResourceDb and calling its accessor.
 */
package com.jalnovan.android.di

import com.jalnovan.android.data.source.room.MiscDao
import com.jalnovan.android.data.source.room.ResourceDb
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Factory function for [MiscDao]
 */
object MiscDaoFactory : (Scope, DefinitionParameters) -> MiscDao {
    /**
     * The scope must already be able to provide a ResourceDb, or resolution fails here.
     */
    override fun invoke(p1: Scope, p2: DefinitionParameters) =
            p1.get<ResourceDb>().miscDao()
}
