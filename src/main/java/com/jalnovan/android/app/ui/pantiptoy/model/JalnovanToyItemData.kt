package com.jalnovan.android.app.ui.pantiptoy.model

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.google.gson.annotations.SerializedName

/**
 * One toy (sticker). Its picture is the asset `<folder or group>/<name>.<extension>`; `time` is
 * when the member last sent it, which orders the recent list.
 */
@Entity(tableName = "jalnovan_toys")
data class JalnovanToyItemData(
    @PrimaryKey
    @SerializedName("code")
    val code: String,
    @SerializedName("name")
    val name: String?,
    @ColumnInfo(name = "image")
    @SerializedName("folder")
    val folder: String? = null,
    @ColumnInfo(name = "imageExtension")
    @SerializedName("extension")
    val extension: String? = null,
    @ColumnInfo(name = "created_date")
    val time: Long? = null,
    @ColumnInfo(name = "group")
    val group: String? = null
)
