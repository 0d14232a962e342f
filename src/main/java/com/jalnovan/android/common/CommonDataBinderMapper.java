/*
 * Builds data-binding objects for one layout, common_dialog_alert, and reports the mappers it
 * depends on. getDataBinder looks the layout id up in LAYOUT_IDS, checks the root view's tag and
 * returns an ActionButtonsBinding. getLayoutId turns that tag back into the layout id.
 * convertBrIdToString names variable ids, and collectDependencies returns five other mappers.
 */
package com.jalnovan.android.common;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.jalnovan.android.common.databinding.ActionButtonsBinding;
import com.jalnovan.androidx.base.BaseDataBinderMapper;
import com.jalnovan.androidx.view.ViewDataBinderMapper;
import com.jalnovan.androidx.databinding.DataBinderMapperImpl;
import com.jalnovan.androidx.recyclerview.RecyclerViewDataBinderMapper;

import java.util.ArrayList;
import java.util.List;

public class CommonDataBinderMapper extends DataBinderMapper {
    /**
     * Maps a layout resource id to a local case number. SparseIntArray.get returns 0 for an absent
     * key, so the > 0 checks treat 0 as a layout this mapper does not handle.
     */
    private static final SparseIntArray LAYOUT_IDS = new SparseIntArray(1);

    static {
        LAYOUT_IDS.put(R.layout.common_dialog_alert, 1);
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        int localizedLayoutId = LAYOUT_IDS.get(layoutId);
        if (localizedLayoutId > 0) {
            Object tag = view.getTag();
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            switch (localizedLayoutId) {
                case 1: {
                    // The tag must match exactly. Any other tag on this layout throws instead of
                    // returning null.
                    if ("layout/common_dialog_alert_0".equals(tag)) {
                        return new ActionButtonsBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for common_dialog_alert is invalid. Received: " + tag);
                }
            }
        }
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] view, int layoutId) {
        // The array form never builds a binding. It returns null for a null or empty array, an
        // unknown layout or a tagged first view, and it throws only for a known layout whose first
        // view has no tag.
        if (view == null || view.length == 0 || LAYOUT_IDS.get(layoutId) <= 0 || view[0].getTag() != null) {
            return null;
        }

        throw new RuntimeException("view must have a tag");
    }

    @Override
    public int getLayoutId(String tag) {
        // Any other tag gives 0.
        return "layout/common_dialog_alert_0".equals(tag) ? R.layout.common_dialog_alert : 0;
    }

    @Override
    public String convertBrIdToString(int localId) {
        // The common layouts have one variable, the item, under the id Constants.DEFAULT_VALUE.
        if (localId == 0) return "_all";
        // Any id other than 0 and 1 gives null.
        return localId == Constants.DEFAULT_VALUE ? "item" : null;
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        // The capacity of 5 matches the five mappers added below, and each call returns a new
        // list.
        List<DataBinderMapper> mappers = new ArrayList<>(5);
        mappers.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        mappers.add(new BaseDataBinderMapper());
        mappers.add(new ViewDataBinderMapper());
        mappers.add(new DataBinderMapperImpl());
        mappers.add(new RecyclerViewDataBinderMapper());
        return mappers;
    }
}
