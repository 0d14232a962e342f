package com.valnomex.loopingviewpager.widget

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

/**
 * [LoopingPagerAdapter] for a [FragmentPagerAdapter]: each wrapped position gets its own fragment
 * from [adapter], kept in [fragmentManager] under the wrapped position.
 */
@Suppress("DEPRECATION")
class FragmentPagerLoopingAdapter(
    private val adapter: FragmentPagerAdapter,
    fragmentManager: FragmentManager
) : FragmentPagerAdapter(fragmentManager) {

    override fun getCount(): Int = LoopingPagerAdapter.loopingCount(adapter)

    override fun getItem(position: Int): Fragment = adapter.getItem(LoopingPagerAdapter.realPosition(adapter, position))

    override fun getPageTitle(position: Int): CharSequence? =
        adapter.getPageTitle(LoopingPagerAdapter.realPosition(adapter, position))

    override fun getItemPosition(`object`: Any): Int = adapter.getItemPosition(`object`)
}
