/*
 * Checks LoopingIndexMapper's arithmetic. With n pages the looping pager holds n + 2 positions.
 * Position 0 is an extra copy of the last page, positions 1 to n are the caller's pages 0 to n -
 * 1, and position n + 1 is an extra copy of the first page.
 */
package com.valnomex.loopingviewpager.index;

import static org.junit.Assert.assertEquals;

import android.view.View;
import androidx.viewpager.widget.PagerAdapter;
import org.junit.After;
import org.koin.core.context.GlobalContext;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LoopingIndexMapperTest {

    /**
     * Only the count matters to the mapper, so the adapter has no pages to draw.
     */
    private static PagerAdapter adapterOf(int count) {
        return new PagerAdapter() {
            @Override public int getCount() { return count; }
            @Override public boolean isViewFromObject(View view, Object object) { return view == object; }
        };
    }

    @Test
    public void loopingPagerWrapsTheExtraEndPagesAroundToTheRealOnes() {
        PagerAdapter three = adapterOf(3);
        // With 3 pages, internal 0 is the extra copy of the last page (2), and internal 4 is the
        // extra copy of the first (0).
        assertEquals(2, LoopingIndexMapper.INSTANCE.getPagerPosition(three, 0));
        assertEquals(0, LoopingIndexMapper.INSTANCE.getPagerPosition(three, 4));
        assertEquals(1, LoopingIndexMapper.INSTANCE.getPagerPosition(three, 2));
        // The caller's page 2 sits one place further on, at internal 3, and internal 2 maps back
        // to page 1.
        assertEquals(3, LoopingIndexMapper.INSTANCE.getInternalPosition(three, 2));
    }

    @Test
    public void singlePageGetsNoOffset() {
        // A single page gets no extra end pages, so its index is left as it is.
        assertEquals(0, LoopingIndexMapper.INSTANCE.getInternalPosition(adapterOf(1), 0));
    }

    /** The app (Jalnovan) starts Koin for every test; stop it so the next test's app can start it. */
    @After
    public void stopKoin() {
        GlobalContext.INSTANCE.stop();
    }
}
