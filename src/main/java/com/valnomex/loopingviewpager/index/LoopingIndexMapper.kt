/*
 * Converts positions between the caller's adapter and a wrapper holding one extra slot at each
 * end; with 3 items, internal 0 maps to 2, internal 4 to 0 and internal 2 to 1.
 */
package com.valnomex.loopingviewpager.index

import androidx.viewpager.widget.PagerAdapter

object LoopingIndexMapper {

    fun getPagerPosition(originalAdapter: PagerAdapter?, internalPosition: Int): Int {
        val size = originalAdapter?.count ?: 0
        return when (internalPosition) {
            0 -> size - 1
            size + 1 -> 0
            else -> internalPosition - 1
        }
    }

    fun getInternalPosition(originalAdapter: PagerAdapter?, pagerPosition: Int): Int {
        val size = originalAdapter?.count ?: 0
        // With one item or none, the position is left unshifted.
        return if (size > 1) pagerPosition + 1 else pagerPosition
    }
}
