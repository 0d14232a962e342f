/*
 * Row type marking an empty list; it carries only a headerId, which defaults to -1.
 */
package com.jalnovan.android.data.uimodel

data class ForumEmptyContent(val headerId: Long = -1)
