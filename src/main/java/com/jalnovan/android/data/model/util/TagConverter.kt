package com.jalnovan.android.data.model.util

import androidx.room.TypeConverter

/**
 * Stores a tag's group ids as one comma-separated column.
 */
object TagConverter {

    @TypeConverter
    @JvmStatic
    fun fromList(list: List<String>?): String? = list?.joinToString(",")

    @TypeConverter
    @JvmStatic
    fun toList(value: String?): List<String>? = when {
        value == null -> null
        value.isEmpty() -> emptyList()
        else -> value.split(",")
    }
}
