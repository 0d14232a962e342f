/*
 * Holds a name with a refresh flag; both are read-only.
 */
package com.jalnovan.android.data.model.entity

class RefreshEntity(
    val name: String,
    val isRefresh: Boolean
)
