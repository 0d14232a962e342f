/*
 * A club that Gson reads from JSON and Room stores in the clubs table, one row per id.
 */
package com.jalnovan.android.data.model.entity

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.google.gson.annotations.SerializedName

@Entity(tableName = "clubs")
data class ClubEntity(
    @PrimaryKey
    @SerializedName("id")
    val id: String,
    @SerializedName("name")
    val name: String?
)
