/*
 * Serves a fixed list of toy grids to a ViewPager, and each page is a grid's root view.
 */
package com.jalnovan.android.app.ui.pantiptoy.a

import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import com.jalnovan.android.app.ui.pantiptoy.JalnovanToyGridView
import com.jalnovan.android.app.ui.pantiptoy.JalnovanToyRecentGridView

/**
 * One page per toy grid; page 0 is the recent grid.
 */
class JalnovanToyPagerAdapter(private val views: List<JalnovanToyGridView>) : PagerAdapter() {

    /**
     * Null when the list is empty or page 0 is not a recent grid.
     */
    fun getRecentGridView(): JalnovanToyRecentGridView? = views.firstOrNull() as? JalnovanToyRecentGridView

    override fun getCount(): Int = views.size

    /**
     * Page objects are the views themselves.
     */
    override fun isViewFromObject(view: View, `object`: Any): Boolean = view === `object`

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        // A grid without a root view gets a blank View so the page still exists.
        val page = views[position].rootView ?: View(container.context)
        container.addView(page)
        return page
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        container.removeView(`object` as View)
    }
}
