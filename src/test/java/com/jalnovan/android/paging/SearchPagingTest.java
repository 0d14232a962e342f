package com.jalnovan.android.paging;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.paging.PageKeyedDataSource;

import com.jalnovan.android.data.source.api.ResourceApi;
import com.jalnovan.android.data.uimodel.SearchResult;
import com.jalnovan.android.domain.rx.RxSchedulers;
import com.jalnovan.android.mapper.SearchResultItemMapperImpl;
import com.jalnovan.android.app.ui.StandInServerTest;

import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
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
        RxSchedulers now = new RxSchedulers() {
            @Override public Scheduler main() { return Schedulers.trampoline(); }
            @Override public Scheduler io() { return Schedulers.trampoline(); }
            @Override public Scheduler computation() { return Schedulers.trampoline(); }
            @Override public Scheduler mainThread() { return Schedulers.trampoline(); }
            @Override public Scheduler ui() { return Schedulers.trampoline(); }
        };
        ResourceApi api = GlobalContext.INSTANCE.get().get(JvmClassMappingKt.getKotlinClass(ResourceApi.class), null, null);
        SearchResultDataSource source = new SearchResultDataSource(api, new SearchResultItemMapperImpl(), now, "a");

        final List<Object> rows = new ArrayList<>();
        final String[] next = new String[1];
        source.loadInitial(new PageKeyedDataSource.LoadInitialParams<String>(10, false),
                new PageKeyedDataSource.LoadInitialCallback<String, Object>() {
                    @Override
                    public void onResult(@NonNull List<Object> data, int position, int totalCount,
                                         @Nullable String previousPageKey, @Nullable String nextPageKey) {
                        onResult(data, previousPageKey, nextPageKey);
                    }

                    @Override
                    public void onResult(@NonNull List<Object> data, @Nullable String previousPageKey,
                                         @Nullable String nextPageKey) {
                        rows.addAll(data);
                        next[0] = nextPageKey;
                    }
                });
        assertEquals("2", next[0]);

        int pages = 1;
        while (next[0] != null && pages < 10) {
            source.loadAfter(new PageKeyedDataSource.LoadParams<String>(next[0], 10),
                    new PageKeyedDataSource.LoadCallback<String, Object>() {
                        @Override
                        public void onResult(@NonNull List<Object> data, @Nullable String adjacentPageKey) {
                            rows.addAll(data);
                            next[0] = adjacentPageKey;
                        }
                    });
            pages++;
        }
        assertNull(next[0]);

        Shadows.shadowOf(Looper.getMainLooper()).idle();
        SearchResult.ResultCount count = source.getResultCount().getValue();
        HashSet<String> ids = new HashSet<>();
        for (Object row : rows) ids.add(((SearchResult.SearchTopic) row).getTopicId());
        assertTrue("more hits than one page", rows.size() > 10);
        assertEquals(rows.size(), ids.size());
        assertEquals(count.getCount(), rows.size());
        assertEquals("the pages ran out before the empty one ended the search", (rows.size() + 9) / 10 + 1, pages);
    }

}
