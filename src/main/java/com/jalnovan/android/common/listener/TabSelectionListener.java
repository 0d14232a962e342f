package com.jalnovan.android.common.listener;

import com.google.android.material.tabs.TabLayout;

/**
 * Tab selection callbacks of a TabLayout.
 */
public interface TabSelectionListener extends TabLayout.OnTabSelectedListener {

    /**
     * Empty callbacks, so a subclass overrides only the ones it needs.
     */
    abstract class Adapter implements TabSelectionListener {

        @Override
        public void onTabSelected(TabLayout.Tab tab) {
        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {
        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {
        }
    }
}
