/*
 * Lists all stored visited records, adds one, or removes them all, returning results directly
 * rather than through RxJava.
 */
package com.jalnovan.android.data.source.room

import com.jalnovan.android.data.model.entity.VisitedEntity

abstract class VisitedDao {

    abstract fun findAll(): List<VisitedEntity>

    abstract fun insert(visited: VisitedEntity)

    abstract fun deleteAll()
}
