package com.jalnovan.android.common.listener;

import androidx.viewpager.widget.ViewPager;

/**
 * ViewPager page-change listener with empty callbacks, so a subclass overrides only the ones it
 * needs.
 */
public abstract class PageChangeListenerAdapter implements ViewPager.OnPageChangeListener {

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
