/*
 * Row type meaning no content; two instances are equal when their headerId matches.
 */
package com.jalnovan.android.data.uimodel

data class ForumNoContent(val headerId: Long = -1)
