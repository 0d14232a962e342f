/*
 * Row type marking the end of a list; it carries only a headerId, which defaults to -1.
 */
package com.jalnovan.android.data.uimodel

data class ForumEndOfList(val headerId: Long = -1)
