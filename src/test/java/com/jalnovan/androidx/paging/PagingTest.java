/*
 * Checks two paging helpers without a server. BasePagedListAdapter adds one status row while the
 * network state is loading or failed and drops it once loaded. PagedListDataResult keeps its retry
 * and refresh actions separate. A minimal adapter over strings is enough, since only item counts
 * are read.
 */
package com.jalnovan.androidx.paging;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.DiffUtil;

import com.jalnovan.androidx.recyclerview.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.koin.core.context.GlobalContext;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PagingTest {

    /**
     * Strings are compared by value, both for identity and for content.
     */
    private static final DiffUtil.ItemCallback<String> DIFF = new DiffUtil.ItemCallback<String>() {
        @Override public boolean areItemsTheSame(@NonNull String a, @NonNull String b) { return a.equals(b); }
        @Override public boolean areContentsTheSame(@NonNull String a, @NonNull String b) { return a.equals(b); }
    };

    /**
     * The smallest adapter the base class allows; binding does nothing because the tests only
     * count items.
     */
    private static class Adapter extends BasePagedListAdapter<String, BaseViewHolder<String>> {
        Adapter() { super(DIFF); }
        @NonNull @Override public BaseViewHolder<String> onCreateView(@NonNull ViewGroup parent, int viewType) {
            return new BaseViewHolder<>(new View(parent.getContext()));
        }
        @Override public void onBindView(@NonNull BaseViewHolder<String> holder, int position) { }
    }

    @Test
    public void theListShowsAStatusRowWhileLoadingOrFailedAndNoneOnceLoaded() {
        Adapter adapter = new Adapter();
        // An empty list with no network state shows no rows at all.
        assertEquals(0, adapter.getItemCount());

        adapter.setNetworkState(NetworkState.loading());
        // Loading adds a single status row even though there are no items.
        assertEquals(1, adapter.getItemCount());

        adapter.setNetworkState(NetworkState.LOADED);
        // Once loaded, the status row goes away, so the count is back to the zero real items.
        assertEquals(0, adapter.getItemCount());

        adapter.setNetworkState(NetworkState.error(new RuntimeException("offline")));
        assertEquals(1, adapter.getItemCount());
        // The failed state still shows the status row, but getActualItemCount leaves it out: 1
        // shown, 0 real.
        assertEquals(0, adapter.getActualItemCount());
    }

    @Test
    public void theSearchResultKeepsRetryAndRefreshApart() {
        List<String> calls = new ArrayList<>();
        // The companion's invoke operator, called from Java. The fourth and fifth arguments are
        // the retry and refresh actions; each records its name.
        PagedListDataResult<String, Integer> result = PagedListDataResult.Companion.invoke(
                new MutableLiveData<>(), new MutableLiveData<>(), new MutableLiveData<>(),
                () -> { calls.add("retry"); return kotlin.Unit.INSTANCE; },
                () -> { calls.add("refresh"); return kotlin.Unit.INSTANCE; },
                new MutableLiveData<>());

        result.getRetry().invoke();
        result.getRefresh().invoke();

        // Each action ran once and in call order, so neither one triggers the other.
        assertEquals("[retry, refresh]", calls.toString());
    }

    /** The app (Jalnovan) starts Koin for every test; stop it so the next test's app can start it. */
    @After
    public void stopKoin() {
        GlobalContext.INSTANCE.stop();
    }
}
