package com.valnomex.loopingviewpager.widget

import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager

/**
 * Hands [listener] the caller's positions rather than the wrapped ones; [adapterProvider] gives
 * the caller's adapter at the time of each callback.
 */
class PageChangeListenerWrapper(
    private val listener: ViewPager.OnPageChangeListener,
    private val adapterProvider: () -> PagerAdapter?
) : ViewPager.OnPageChangeListener {

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        listener.onPageScrolled(LoopingPagerAdapter.realPosition(adapterProvider(), position),
            positionOffset, positionOffsetPixels)
    }

    override fun onPageSelected(position: Int) {
        listener.onPageSelected(LoopingPagerAdapter.realPosition(adapterProvider(), position))
    }

    override fun onPageScrollStateChanged(state: Int) {
        listener.onPageScrollStateChanged(state)
    }
}
