/*
 * Supplies Koin with a RoomDao from the ResourceDb that the scope resolves.
 */
package com.jalnovan.android.di

import com.jalnovan.android.data.source.room.ResourceDb
import com.jalnovan.android.data.source.room.RoomDao
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Factory function for [RoomDao]
 */
object RoomDaoFactory : (Scope, DefinitionParameters) -> RoomDao {
    /**
     * The database is fetched by type on each call, then asked for this DAO.
     */
    override fun invoke(p1: Scope, p2: DefinitionParameters) =
            p1.get<ResourceDb>().roomDao()
}
