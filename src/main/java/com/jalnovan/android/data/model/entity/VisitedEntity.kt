package com.jalnovan.android.data.model.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A topic the member has opened; lists mark these topics as read.
 */
@Entity(tableName = "visited")
data class VisitedEntity(
    @PrimaryKey
    val topicId: String
)
