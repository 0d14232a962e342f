package com.jalnovan.android.paging;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.paging.PageKeyedDataSource;

import com.jalnovan.android.domain.rx.RxSchedulers;

import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/** What the paging tests share: schedulers that run in place, and a source read page after page. */
final class PagedSources {

    /** The rows of every page read, the key the first page gave for the next, and the pages read. */
    List<Object> rows = new ArrayList<>();
    String firstNext;
    String next;
    int pages;

    static final RxSchedulers NOW = new RxSchedulers() {
        @Override public Scheduler main() { return Schedulers.trampoline(); }
        @Override public Scheduler io() { return Schedulers.trampoline(); }
        @Override public Scheduler computation() { return Schedulers.trampoline(); }
        @Override public Scheduler mainThread() { return Schedulers.trampoline(); }
        @Override public Scheduler ui() { return Schedulers.trampoline(); }
    };

    /** Reads the source's pages of [size] rows until it gives no next key (ten pages at the most). */
    static PagedSources readAll(PageKeyedDataSource<String, Object> source, int size) {
        PagedSources read = new PagedSources();
        source.loadInitial(new PageKeyedDataSource.LoadInitialParams<String>(size, false),
                new PageKeyedDataSource.LoadInitialCallback<String, Object>() {
                    @Override
                    public void onResult(@NonNull List<Object> data, int position, int totalCount,
                                         @Nullable String previousPageKey, @Nullable String nextPageKey) {
                        onResult(data, previousPageKey, nextPageKey);
                    }

                    @Override
                    public void onResult(@NonNull List<Object> data, @Nullable String previousPageKey,
                                         @Nullable String nextPageKey) {
                        read.rows.addAll(data);
                        read.next = nextPageKey;
                    }
                });
        read.firstNext = read.next;
        read.pages = 1;
        while (read.next != null && read.pages < 10) {
            source.loadAfter(new PageKeyedDataSource.LoadParams<String>(read.next, size),
                    new PageKeyedDataSource.LoadCallback<String, Object>() {
                        @Override
                        public void onResult(@NonNull List<Object> data, @Nullable String adjacentPageKey) {
                            read.rows.addAll(data);
                            read.next = adjacentPageKey;
                        }
                    });
            read.pages++;
        }
        return read;
    }
}
