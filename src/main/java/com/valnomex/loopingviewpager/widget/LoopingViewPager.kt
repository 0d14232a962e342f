/*
 * Makes a ViewPager wrap around by giving ViewPager a wrapping adapter with an extra slot at each
 * end, while callers keep seeing their own adapter and positions. setAdapter picks a wrapper by
 * adapter type, and handleSetAdapter swaps observers and selects internal position 1. Getters,
 * setters and wrapped listeners translate positions through LoopingIndexMapper. An unwrapped idle
 * listener sees internal positions and jumps from an end slot to its matching real page.
 */
package com.valnomex.loopingviewpager.widget

import android.content.Context
import android.database.DataSetObserver
import android.util.AttributeSet
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.valnomex.loopingviewpager.index.LoopingIndexMapper

class LoopingViewPager : ViewPager {

    /**
     * The adapter as supplied by the caller.
     */
    private var originalAdapter: PagerAdapter? = null
    /**
     * Same as [originalAdapter] but wrapped in this wrapper.
     */
    private var internalAdapter: PagerAdapter? = null
    /**
     * Observer registered on [originalAdapter] that forwards its data changes to the wrapper.
     */
    private var dataSetObserver: DataSetObserver? = null

    /**
     * Maps each registered OnPageChangeListener to the wrapper registered with [ViewPager].
     */
    private val pageChangeListenerMap: HashMap<OnPageChangeListener, PageChangeListenerWrapper> = HashMap()

    constructor(context: Context) : super(context) {
        // Added through super so it skips the wrapping override and receives raw internal
        // positions, which recenterPosition expects.
        super.addOnPageChangeListener(object : SimpleOnPageChangeListener() {
            override fun onPageScrollStateChanged(state: Int) {
                if (state == SCROLL_STATE_IDLE) {
                    // When the view is idle check the current position and reposition if needed.
                    // super.getCurrentItem() ensures we check the super position.
                    recenterPosition(getSuperCurrentItem())
                }
            }
        })
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        // Same unwrapped idle listener as in the one-argument constructor.
        super.addOnPageChangeListener(object : SimpleOnPageChangeListener() {
            override fun onPageScrollStateChanged(state: Int) {
                if (state == SCROLL_STATE_IDLE) {
                    // When the view is idle check the current position and reposition if needed.
                    // super.getCurrentItem() ensures we check the super position.
                    recenterPosition(getSuperCurrentItem())
                }
            }
        })
    }

    override fun getAdapter(): PagerAdapter? {
        return originalAdapter
    }

    override fun setAdapter(pagerAdapter: PagerAdapter?) {
        // A null adapter unregisters the observer from the old adapter before every reference is
        // dropped.
        if (pagerAdapter == null) {
            dataSetObserver?.let { originalAdapter?.unregisterDataSetObserver(it) }
            dataSetObserver = null
            internalAdapter = null
            originalAdapter = null
            super.setAdapter(null)
            return
        }
        val looper: PagerAdapter
        // Fragment adapters get wrappers built with their FragmentManager, read by reflection; any
        // other adapter gets the plain looping wrapper.
        looper = when (pagerAdapter) {
            is FragmentPagerAdapter -> {
                FragmentPagerLoopingAdapter(pagerAdapter, getFragmentManager(pagerAdapter))
            }
            is FragmentStatePagerAdapter -> {
                FragmentStatePagerLoopingAdapter(pagerAdapter, getFragmentManager(pagerAdapter))
            }
            else -> {
                LoopingPagerAdapter(pagerAdapter)
            }
        }

        handleSetAdapter(looper, pagerAdapter)

    }

    private fun handleSetAdapter(looper: PagerAdapter, pagerAdapter: PagerAdapter) {
        // The old observer must be unregistered before originalAdapter is overwritten, since
        // afterwards the old adapter can no longer be reached.
        dataSetObserver?.let { originalAdapter?.unregisterDataSetObserver(it) }
        internalAdapter = looper
        originalAdapter = pagerAdapter
        super.setAdapter(looper)
        // Forwards both change events to the wrapper so its slots follow the caller's data.
        val observer = object : DataSetObserver() {
            override fun onChanged() {
                looper.notifyDataSetChanged()
            }

            override fun onInvalidated() {
                looper.notifyDataSetChanged()
            }
        }
        dataSetObserver = observer
        pagerAdapter.registerDataSetObserver(observer)
        // Position 0 is the extra item in the wrapping adapter,
        // so setting the item to 1 selects the 1st "real" item.
        super.setCurrentItem(1, false)

        // Set the current item again after layout so listeners see the 1st "real" item.
        post {
            // Matches getInternalPosition, which adds the one-slot shift only when there are at
            // least two items.
            if (pagerAdapter.count > 1) {
                super@LoopingViewPager.setCurrentItem(1, false)
            }
        }
    }

    override fun getCurrentItem(): Int {
        return LoopingIndexMapper.getPagerPosition(originalAdapter, super.getCurrentItem())
    }

    fun getSuperCurrentItem(): Int {
        return super.getCurrentItem()
    }

    override fun setCurrentItem(item: Int) {
        // Shifts a caller position by one into the wrapper, without the wrap-around case of the
        // two-argument overload.
        super.setCurrentItem(LoopingIndexMapper.getInternalPosition(originalAdapter, item))
    }

    override fun setCurrentItem(item: Int, smoothScroll: Boolean) {
        var count = adapter?.count ?: 0

        // Here adapter and currentItem are the caller's adapter and position. Stepping from the
        // last page to page 0 passes count + 2, so ViewPager moves forward and clamps to its last
        // slot; the idle listener then recenters. With 3 items, going from 2 to 0 passes 5.
        if(item == 0 && currentItem == count - 1){
            super.setCurrentItem(count + 2, smoothScroll)
        }else {
            super.setCurrentItem(LoopingIndexMapper.getInternalPosition(originalAdapter, item), smoothScroll)
        }
    }

    override fun addOnPageChangeListener(listener: OnPageChangeListener) {
        // The lambda reads originalAdapter on each callback, so the wrapper follows later
        // setAdapter calls; the map lets removal find the wrapper.
        val wrapper = PageChangeListenerWrapper(listener) { originalAdapter }
        pageChangeListenerMap[listener] = wrapper
        super.addOnPageChangeListener(wrapper)
    }

    override fun removeOnPageChangeListener(listener: OnPageChangeListener) {
        val wrapper = pageChangeListenerMap.remove(listener)
        if (wrapper != null) {
            super.removeOnPageChangeListener(wrapper)
        }
    }

    /**
     * With an internal count of 5, max is 4: position 0 jumps to 3 and position 4 jumps to 1,
     * without animation.
     */
    private fun recenterPosition(position: Int) {
        val count = internalAdapter?.count ?: 0
        if (count <= 1) return

        val max = count - 1
        if (position == 0) {
            super.setCurrentItem(max - 1, false)
        } else if (position == max) {
            super.setCurrentItem(1, false)
        }
    }

    private fun getFragmentManager(pagerAdapter: PagerAdapter): FragmentManager {
        val baseClass = if (pagerAdapter is FragmentPagerAdapter) FragmentPagerAdapter::class.java else FragmentStatePagerAdapter::class.java
        // Reads the private mFragmentManager field of the AndroidX base class; getDeclaredField
        // throws if that class does not declare it.
        val fragmentManagerField = baseClass.getDeclaredField("mFragmentManager")
        fragmentManagerField.isAccessible = true
        return fragmentManagerField[pagerAdapter] as FragmentManager
    }
}
