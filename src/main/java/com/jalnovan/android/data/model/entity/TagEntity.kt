package com.jalnovan.android.data.model.entity

import android.os.Parcelable
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey
import androidx.room.TypeConverters
import com.google.gson.annotations.SerializedName
import com.jalnovan.android.data.model.util.TagConverter
import kotlinx.android.parcel.Parcelize

/**
 * A tag of a room. `parent` is the tag id of the tag this one sits under (empty for a top tag).
 * isSelected and hasChildren are screen state, not stored nor parcelled.
 */
@Parcelize
@Entity(tableName = "tags")
@TypeConverters(TagConverter::class)
data class TagEntity(
    @PrimaryKey
    @SerializedName("tag_id")
    val tagId: String,
    @SerializedName("tag_name")
    val tagName: String,
    @SerializedName("room_id")
    val roomId: String?,
    @SerializedName("parent")
    val parent: String?,
    @SerializedName("display_name")
    val displayName: String?,
    @SerializedName("group_id")
    val groupId: List<String>?,
    @SerializedName("group_size")
    val groupSize: Int
) : Parcelable {

    @Ignore
    @Transient
    var isSelected: Boolean = false

    @Ignore
    @Transient
    var hasChildren: Boolean = false

    val id: String get() = tagId

    val name: String get() = tagName

    val title: String get() = displayName ?: tagName

    val parentId: String? get() = parent

    val isExpandable: Boolean get() = hasChildren

    fun hasMoreTags(): Boolean = hasChildren
}
