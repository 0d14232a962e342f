/*
 * Concrete load-state row binding: setVariable stores the retry listener or one of three flags,
 * each with its own dirty bit, and executeBindings updates only the view tied to each set bit.
 * Every mask also includes 0x10, so the invalidateAll call in the constructor refreshes all four
 * views once.
 */
package com.jalnovan.android.app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.jalnovan.androidx.binding.adapter.ViewBindingAdapter;

/**
 * Variable ids as NewNetworkStateViewHolder sets them: 3 the retry click listener, 4 loading, 5
 * failed, 24 end of list. Dirty bits: 0x1 retry, 0x2 loading, 0x4 failed, 0x8 end of list, 0x10
 * the full rebind requested by invalidateAll.
 */
public class LoadingErrorBindingImpl extends LoadingErrorBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;

    // views
    private final FrameLayout rootLayout;
    // dirty flags
    private long dirtyFlags = -1L;

    public LoadingErrorBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Four bound views: 0 is the root, 1 the progress bar, 2 the error box, 3 the "more" box.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private LoadingErrorBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (ProgressBar) bindings[1]
            , (LinearLayout) bindings[2]
            , (FrameLayout) bindings[3]);
        // All three views are found by tag, since there is no id map, so their binding tags are
        // cleared.
        progressBar.setTag(null);
        lnCommontTvErrorMessage.setTag(null);
        fmItemBoxMore.setTag(null);
        rootLayout = (FrameLayout) bindings[0];
        rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int id, Object variable) {
        switch (id) {
            case 3: retryListener = (View.OnClickListener) variable; mark(0x1L); return true;
            // The flags are unboxed from Boolean, so a null or non-Boolean value for id 4, 5 or 24
            // throws; the retry listener may be null.
            case 4: loading = (boolean) variable; mark(0x2L); return true;
            case 5: failed = (boolean) variable; mark(0x4L); return true;
            case 24: endOfList = (boolean) variable; mark(0x8L); return true;
            // Unknown ids return false, which tells the caller the variable is not part of this
            // layout.
            default: return false;
        }
    }

    /**
     * Shared by every setter: it sets the bit under the lock, then asks for a rebind.
     */
    private void mark(long flag) {
        synchronized(this) {
            dirtyFlags |= flag;
        }
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // For example, setVariable(4, true) leaves only 0x2 set, so only the 0x12 test passes and
        // only the progress bar changes.
        if ((dirtyFlags & 0x11L) != 0) {
            // The retry listener goes on the error box, so a tap on the shown error reaches it.
            lnCommontTvErrorMessage.setOnClickListener(retryListener);
        }
        if ((dirtyFlags & 0x12L) != 0) {
            ViewBindingAdapter.setGoneUnless(progressBar, loading);
        }
        if ((dirtyFlags & 0x14L) != 0) {
            ViewBindingAdapter.setGoneUnless(lnCommontTvErrorMessage, failed);
        }
        if ((dirtyFlags & 0x18L) != 0) {
            ViewBindingAdapter.setGoneUnless(fmItemBoxMore, endOfList);
        }
    }
}
