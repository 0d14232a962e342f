/*
 * Tests LoadMoreAdapter through a small subclass that shows each String in a simple list item.
 * Rows are created and bound by hand with bindRow, without a RecyclerView, so binding the footer
 * row is what calls the load-more listener. The first test takes the footer through loading, error
 * and retry. The second shows that appending a page with a null next key removes the footer.
 */
package com.jalnovan.android.common.loadmore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;


import com.jalnovan.android.common.AppResources;
import com.jalnovan.android.common.adapter.BaseViewHolder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.koin.core.context.GlobalContext;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LoadMoreAdapterTest {

    /**
     * Binds by setting the text on the row view itself, which for simple_list_item_1 is a
     * TextView, so bindViews has nothing to look up.
     */
    static class TextHolder extends BaseViewHolder<String> {
        TextHolder(ViewGroup parent) {
            super(parent, android.R.layout.simple_list_item_1);
        }

        @Override protected void bindViews(View v) { }

        @Override public void bind(String s) {
            ((TextView) itemView).setText(s);
        }
    }

    /**
     * Only item rows are supplied here; the footer row and its view type come from
     * LoadMoreAdapter.
     */
    static class StringAdapter extends LoadMoreAdapter<String, TextHolder> {
        @Override protected BaseViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
            return new TextHolder(parent);
        }

        @Override protected void bindItem(BaseViewHolder holder, int position, int viewType, Object item) {
            holder.bind(item);
        }
    }

    /**
     * Serves only as the parent for inflating rows; it is never attached to a window.
     */
    private final FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());

    private BaseViewHolder bindRow(StringAdapter adapter, int position) {
        // createViewHolder and bindViewHolder are RecyclerView.Adapter's public entry points, so
        // the view type at the given position decides whether an item row or the footer is built.
        BaseViewHolder holder = (BaseViewHolder) adapter.createViewHolder(parent, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder;
    }

    @Test
    public void footerRowRequestsTheNextPageAndRetriesAfterAnError() {
        StringAdapter adapter = new StringAdapter();
        List<String> requested = new ArrayList<>();
        adapter.setLoadMoreListener(requested::add);

        adapter.replacePage(new ArrayList<>(Arrays.asList("a", "b")), "page-2");
        // Two items plus one footer row, because "page-2" is a non-null next-page key.
        assertEquals(3, adapter.getItemCount());

        // Showing the footer asks for the next page, with the progress bar visible.
        View footer = bindRow(adapter, 2).itemView;
        // The listener receives exactly the key passed to replacePage.
        assertEquals(Arrays.asList("page-2"), requested);
        assertEquals(View.VISIBLE, footer.findViewById(AppResources.IdRes.progress_bar).getVisibility());
        assertEquals(View.GONE, footer.findViewById(AppResources.IdRes.text_view_error).getVisibility());

        // While the error is shown, binding the footer asks for nothing; a tap on it retries.
        adapter.setLoadMoreError(true);
        footer = bindRow(adapter, 2).itemView;
        // Still a single entry, because binding the footer while the error shows asked for
        // nothing.
        assertEquals(1, requested.size());
        View error = footer.findViewById(AppResources.IdRes.text_view_error);
        assertEquals(View.VISIBLE, error.getVisibility());
        assertEquals(View.GONE, footer.findViewById(AppResources.IdRes.progress_bar).getVisibility());
        error.performClick();
        // The retry sends the same key again, and the click also clears the error flag.
        assertEquals(Arrays.asList("page-2", "page-2"), requested);
        assertFalse(adapter.loadMoreError);
    }

    @Test
    public void lastPageLeavesNoFooter() {
        StringAdapter adapter = new StringAdapter();
        adapter.replacePage(new ArrayList<>(Arrays.asList("a", "b")), "page-2");
        // A null key on appendPage marks the last page, so the count below is the three items with
        // no footer.
        adapter.appendPage(Arrays.asList("c"), null);

        assertEquals(3, adapter.getItemCount());
        assertEquals(Arrays.asList("a", "b", "c"), adapter.getItems());
        // Position 2, the footer before the append, now binds the item "c".
        assertEquals("c", ((TextView) bindRow(adapter, 2).itemView).getText().toString());
    }

    /** The app (Jalnovan) starts Koin for every test; stop it so the next test's app can start it. */
    @After
    public void stopKoin() {
        GlobalContext.INSTANCE.stop();
    }
}
