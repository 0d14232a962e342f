/*
 * Concrete home binding: its one variable is the tab listener. On each rebind it moves the
 * listener onto the TabLayout and remembers the listener it added, so that listener can be removed
 * later. setTabListener marks 0x1 and invalidateAll sets 0x2; either one makes executeBindings
 * redo the swap.
 */
package com.jalnovan.android.app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.jalnovan.android.Jalnovan.com.R;
import com.jalnovan.android.common.listener.TabSelectionListener;

/**
 * fragment_home: variable 31 is the tab listener. Dirty bits: 0x1 tab listener, 0x2 full rebind.
 */
public class TabPagerBindingImpl extends FragmentHomeBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    // views
    @NonNull
    private final LinearLayout mboundView0;
    /**
     * The listener last added to the tab layout, or null when none is attached.
     */
    @Nullable
    private TabSelectionListener mOldTabListener;
    private long mDirtyFlags = -1L;

    static {
        sViewsWithIds = new SparseIntArray();
        // Only the pager is found by id; the root (slot 0) and the tab layout (slot 1) come from
        // binding tags.
        sViewsWithIds.put(R.id.view_pager, 2);
    }

    public TabPagerBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private TabPagerBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (TabLayout) bindings[1], (ViewPager) bindings[2]);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // The tab layout's binding tag is cleared; the pager, found by id, is left as it is.
        this.tabLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // 31 is the tab-listener id this layout uses; any other id returns false.
        if (31 == variableId) {
            setTabListener((TabSelectionListener) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setTabListener(@Nullable TabSelectionListener tabListener) {
        this.mTabListener = tabListener;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(31);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        TabSelectionListener tabListener = mTabListener;
        // A full rebind with an unchanged listener removes it and adds it back, so it stays
        // attached exactly once.
        if ((dirtyFlags & 0x3L) != 0) {
            // The old listener is taken off before the new one goes on, so a tab event reaches
            // only the current listener.
            if (mOldTabListener != null) {
                this.tabLayout.removeOnTabSelectedListener(mOldTabListener);
            }
            if (tabListener != null) {
                this.tabLayout.addOnTabSelectedListener(tabListener);
            }
            // For example, setting A then B: the first pass adds A, and the second removes A and
            // adds B. Setting null next removes B and adds nothing.
            mOldTabListener = tabListener;
        }
    }
}
