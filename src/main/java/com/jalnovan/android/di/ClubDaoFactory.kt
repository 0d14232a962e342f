/*
 * Supplies a ClubDao by resolving ResourceDb from the Koin scope and asking it for that DAO.
 */
package com.jalnovan.android.di

import com.jalnovan.android.data.source.room.ClubDao
import com.jalnovan.android.data.source.room.ResourceDb
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Factory function for [ClubDao]
 */
object ClubDaoFactory : (Scope, DefinitionParameters) -> ClubDao {
    /**
     * The ResourceDb is looked up again on every call.
     */
    override fun invoke(p1: Scope, p2: DefinitionParameters): ClubDao =
            p1.get<ResourceDb>().clubDao()
}
