/*
 * Maps each wrapped pager position back to the inner adapter's own position before asking it for a
 * fragment or a title. The page count follows the same looping rule, so the wrapped pager can show
 * the end pages twice.
 */
package com.valnomex.loopingviewpager.widget

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

/**
 * [LoopingPagerAdapter] for a [FragmentStatePagerAdapter]: each wrapped position gets its own
 * fragment from [adapter].
 */
@Suppress("DEPRECATION")
class FragmentStatePagerLoopingAdapter(
    private val adapter: FragmentStatePagerAdapter,
    fragmentManager: FragmentManager
) : FragmentStatePagerAdapter(fragmentManager) {

    override fun getCount(): Int = LoopingPagerAdapter.loopingCount(adapter)

    override fun getItem(position: Int): Fragment = adapter.getItem(LoopingPagerAdapter.realPosition(adapter, position))

    override fun getPageTitle(position: Int): CharSequence? =
        adapter.getPageTitle(LoopingPagerAdapter.realPosition(adapter, position))

    /**
     * This is asked with a fragment rather than a position, so no mapping applies.
     */
    override fun getItemPosition(`object`: Any): Int = adapter.getItemPosition(`object`)
}
