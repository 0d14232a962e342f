/*
 * Provides Koin with a CommentDao obtained from the ResourceDb in the scope.
 */
package com.jalnovan.android.di

import com.jalnovan.android.data.source.room.CommentDao
import com.jalnovan.android.data.source.room.ResourceDb
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Factory function for [CommentDao]
 */
object CommentDaoFactory : (Scope, DefinitionParameters) -> CommentDao {
    /**
     * ResourceDb is resolved by type alone, so the scope must hold exactly one definition for it.
     */
    override fun invoke(p1: Scope, p2: DefinitionParameters): CommentDao =
            p1.get<ResourceDb>().commentDao()
}
