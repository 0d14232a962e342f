package com.jalnovan.android.paging;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Looper;


import com.jalnovan.android.data.source.api.ResourceApi;
import com.jalnovan.android.data.uimodel.SearchResult;
import com.jalnovan.android.mapper.SearchResultItemMapperImpl;
import com.jalnovan.android.app.ui.StandInServerTest;


import java.util.HashSet;
import java.util.List;

import kotlin.jvm.JvmClassMappingKt;

import org.koin.core.context.GlobalContext;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/**
 * A search paged from the stand-in server by page number through its data source: page after
 * page until an empty one ends it, every topic once, as many as the count the first page gave.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchPagingTest extends StandInServerTest {

    @Test
    public void aSearchIsPagedUntilAnEmptyPageWithEveryHitOnce() {
        ResourceApi api = GlobalContext.INSTANCE.get().get(JvmClassMappingKt.getKotlinClass(ResourceApi.class), null, null);
        SearchResultDataSource source = new SearchResultDataSource(api, new SearchResultItemMapperImpl(), PagedSources.NOW, "a");
        PagedSources read = PagedSources.readAll(source, 10);
        // The first page hands on page number "2"; the null last key shows the empty page ended
        // the reading.
        assertEquals("2", read.firstNext);
        assertNull(read.next);
        List<Object> rows = read.rows;
        int pages = read.pages;

        // Runs the tasks queued on the main looper, so a count the source posted there is set
        // before getValue reads it.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        SearchResult.ResultCount count = source.getResultCount().getValue();
        HashSet<String> ids = new HashSet<>();
        // The cast expects every row to be a SearchTopic; any other row type fails the test with a
        // ClassCastException.
        for (Object row : rows) ids.add(((SearchResult.SearchTopic) row).getTopicId());
        assertTrue("more hits than one page", rows.size() > 10);
        assertEquals(rows.size(), ids.size());
        assertEquals(count.getCount(), rows.size());
        // Full or partial pages of ten, plus one empty page. With 23 hits, (23 + 9) / 10 = 3 pages
        // hold them and a fourth, empty page ends the search, so 4 are expected.
        assertEquals("the pages ran out before the empty one ended the search", (rows.size() + 9) / 10 + 1, pages);
    }

}
