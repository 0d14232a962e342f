package com.jalnovan.android.data.model.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A cached terms page (key "TOS" or "DEFAMATION") with its HTML.
 */
@Entity(tableName = "abouts")
data class AboutEntity(
    @PrimaryKey
    val aboutName: String,
    val desc: String
) {
    val text: String get() = desc
}
