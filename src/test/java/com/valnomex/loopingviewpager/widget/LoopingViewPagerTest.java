/*
 * Checks the looping pager from the outside. LoopingPagerAdapter wraps the caller's adapter and
 * adds an extra page at each end that shows the page at the other end. LoopingViewPager hides that
 * wrapping: its adapter, its current item and what its listeners see are all in the caller's
 * positions, while getSuperCurrentItem gives the wrapped position.
 */
package com.valnomex.loopingviewpager.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import org.robolectric.RuntimeEnvironment;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.koin.core.context.GlobalContext;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LoopingViewPagerTest {

    /**
     * Each page is a fixed View made up front, so a test can check by identity which one the
     * wrapper shows.
     */
    private static class Pages extends PagerAdapter {
        final List<View> views = new ArrayList<>();

        Pages(Context context, int count) {
            for (int i = 0; i < count; i++) views.add(new View(context));
        }

        @Override public int getCount() { return views.size(); }
        @Override public boolean isViewFromObject(@NonNull View view, @NonNull Object object) { return view == object; }
        @NonNull @Override public Object instantiateItem(@NonNull ViewGroup container, int position) {
            View view = views.get(position);
            // A View can have only one parent, so each page may be instantiated into a container
            // once unless it is destroyed first; the tests instantiate each at most once.
            container.addView(view);
            return view;
        }
        @Override public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }
    }

    @Test
    public void theExtraEndPagesShowTheOtherEndOfTheCallersPages() {
        Context context = RuntimeEnvironment.getApplication();
        Pages pages = new Pages(context, 3);
        LoopingPagerAdapter looping = new LoopingPagerAdapter(pages);
        FrameLayout container = new FrameLayout(context);

        // Three pages plus the two extra end pages give 5 positions.
        assertEquals(5, looping.getCount());
        // Position 0 is the extra page at the start and shows the last of the caller's pages.
        assertSame(pages.views.get(2), looping.instantiateItem(container, 0));
        // Positions 1 and 2 are the caller's pages 0 and 1, one place on.
        assertSame(pages.views.get(0), looping.instantiateItem(container, 1));
        assertSame(pages.views.get(1), looping.instantiateItem(container, 2));
    }

    @Test
    public void listenersSeeTheCallersPositionsWhenTheTickerWrapsToTheFirstPage() {
        Context context = RuntimeEnvironment.getApplication();
        LoopingViewPager pager = new LoopingViewPager(context);
        Pages pages = new Pages(context, 3);
        pager.setAdapter(pages);
        List<Integer> selected = new ArrayList<>();
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override public void onPageSelected(int position) { selected.add(position); }
        });

        // Page 2 is the last page, internal position 3.
        pager.setCurrentItem(2, false);
        // From the last page, the first one is reached forwards, through the extra end page.
        pager.setCurrentItem(0, false);

        assertSame(pages, pager.getAdapter());
        // The listener gets the caller's positions, not the internal 3 and 4. The adapter being
        // set adds no selection to the list.
        assertEquals("[2, 0]", selected.toString());
        // The wrapped pager rests on internal 4, the extra end page, while getCurrentItem maps it
        // back to page 0.
        assertEquals(4, pager.getSuperCurrentItem());
        assertEquals(0, pager.getCurrentItem());
    }

    /** The app (Jalnovan) starts Koin for every test; stop it so the next test's app can start it. */
    @After
    public void stopKoin() {
        GlobalContext.INSTANCE.stop();
    }
}
