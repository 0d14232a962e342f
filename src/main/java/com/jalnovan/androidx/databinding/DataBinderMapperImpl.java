/*
 * Maps a layout resource, together with the tag on its root view, to the binding class that drives
 * it; only the paging network-state layout is known here. The layout lookup turns a resource id
 * into a small local constant. The root tag is then matched against the expected layout string,
 * and only a match yields a PagingItemNetworkStateBindingImpl. Variable ids and layout tags can
 * also be turned back into names and resource ids, and the mappers of other modules are listed by
 * collectDependencies.
 */
package com.jalnovan.androidx.databinding;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.jalnovan.androidx.binding.BindingDataBinderMapper;
import com.jalnovan.androidx.databinding.impl.PagingItemNetworkStateBindingImpl;
import com.jalnovan.androidx.paging.databinding.R;
import com.jalnovan.androidx.recyclerview.RecyclerViewDataBinderMapper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {

    private static final int LAYOUT_PAGINGITEMNETWORKSTATE = 1;

    /**
     * Resource id to local constant. SparseIntArray.get returns 0 for an absent key, which is why
     * the callers treat only values above 0 as known.
     */
    private static final SparseIntArray layoutIdLookup = new SparseIntArray(1);

    static {
        layoutIdLookup.put(R.layout.paging_item_network_state, LAYOUT_PAGINGITEMNETWORKSTATE);
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        int localizedLayoutId = layoutIdLookup.get(layoutId);
        if(localizedLayoutId > 0) {
            // The root tag identifies which layout variant inflated the view, so a known layout
            // with no tag is an error rather than a miss.
            final Object tag = view.getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            switch(localizedLayoutId) {
                case  LAYOUT_PAGINGITEMNETWORKSTATE: {
                    // Any other tag value, such as a different variant suffix, throws instead of
                    // falling back to null.
                    if ("layout/paging_item_network_state_0".equals(tag)) {
                        return new PagingItemNetworkStateBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for paging_item_network_state is invalid. Received: " + tag);
                }
            }
        }
        // Null means this mapper does not own the layout, as for any id absent from
        // layoutIdLookup.
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        if(views == null || views.length == 0) {
            return null;
        }
        // The tag of the first view is checked, but no layout here builds a binding from several
        // root views, so every path ends in null.
        int localizedLayoutId = layoutIdLookup.get(layoutId);
        if(localizedLayoutId > 0) {
            final Object tag = views[0].getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        // Capacity matches the three mappers added below.
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(3);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        result.add(new BindingDataBinderMapper());
        result.add(new RecyclerViewDataBinderMapper());
        return result;
    }

    @Override
    public String convertBrIdToString(int localId) {
        // SparseArray.get yields null for an id not in the table.
        String tmpVal = InnerBrLookup.sKeys.get(localId);
        return tmpVal;
    }

    @Override
    public int getLayoutId(String tag) {
        if (tag == null) {
            return 0;
        }
        Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
        return tmpVal == null ? 0 : tmpVal;
    }

    /**
     * The JVM initialises a nested holder class on first access, so each table is built only when
     * its lookup is first used.
     */
    private static class InnerBrLookup {
        static final SparseArray<String> sKeys = new SparseArray<String>(5);

        static {
            // Id 0 stands for all variables at once.
            sKeys.put(0, "_all");
            sKeys.put(BindingIds.message, "message");
            sKeys.put(BindingIds.clickHandler, "clickHandler");
            sKeys.put(BindingIds.loading, "loading");
            sKeys.put(BindingIds.failed, "failed");
        }
    }

    private static class InnerLayoutIdLookup {
        static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(1);

        static {
            sKeys.put("layout/paging_item_network_state_0", R.layout.paging_item_network_state);
        }
    }
}
