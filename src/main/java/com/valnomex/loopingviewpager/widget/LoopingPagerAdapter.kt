package com.valnomex.loopingviewpager.widget

import android.os.Parcelable
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import com.valnomex.loopingviewpager.index.LoopingIndexMapper

/**
 * Wraps [adapter] with one extra page at each end: with more than one page, position 0 shows the
 * last page and position count + 1 the first, so the pager can swipe past either end. Every
 * position is handed to [adapter] as its own position.
 */
class LoopingPagerAdapter(private val adapter: PagerAdapter) : PagerAdapter() {

    override fun getCount(): Int = loopingCount(adapter)

    override fun startUpdate(container: ViewGroup) = adapter.startUpdate(container)

    override fun instantiateItem(container: ViewGroup, position: Int): Any =
        adapter.instantiateItem(container, realPosition(adapter, position))

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) =
        adapter.destroyItem(container, realPosition(adapter, position), `object`)

    override fun setPrimaryItem(container: ViewGroup, position: Int, `object`: Any) =
        adapter.setPrimaryItem(container, realPosition(adapter, position), `object`)

    override fun finishUpdate(container: ViewGroup) = adapter.finishUpdate(container)

    override fun isViewFromObject(view: View, `object`: Any): Boolean = adapter.isViewFromObject(view, `object`)

    override fun saveState(): Parcelable? = adapter.saveState()

    override fun restoreState(state: Parcelable?, loader: ClassLoader?) = adapter.restoreState(state, loader)

    override fun getItemPosition(`object`: Any): Int = adapter.getItemPosition(`object`)

    override fun getPageTitle(position: Int): CharSequence? = adapter.getPageTitle(realPosition(adapter, position))

    override fun getPageWidth(position: Int): Float = adapter.getPageWidth(realPosition(adapter, position))

    companion object {
        /**
         * The wrapped page count: two more than [adapter]'s when it has more than one page.
         */
        internal fun loopingCount(adapter: PagerAdapter): Int {
            val count = adapter.count
            return if (count > 1) count + 2 else count
        }

        /**
         * [adapter]'s own position for a wrapped [position].
         */
        internal fun realPosition(adapter: PagerAdapter?, position: Int): Int {
            return if (adapter != null && adapter.count > 1) {
                LoopingIndexMapper.getPagerPosition(adapter, position)
            } else position
        }
    }
}
