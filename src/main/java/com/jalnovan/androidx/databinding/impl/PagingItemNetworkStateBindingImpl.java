/*
 * Binds a row that shows a progress bar while loading and a clickable error text on failure.
 * Setters store a variable, set its dirty bit under the object's lock and request a rebind.
 * executeBindings later snapshots and clears the bits and updates only the views whose bits are
 * set. Clicks on the error text pass through a ClickListener that calls back into onItemClick,
 * which forwards them to the current click handler.
 */
package com.jalnovan.androidx.databinding.impl;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.jalnovan.androidx.binding.adapter.ViewBindingAdapter;
import com.jalnovan.androidx.databinding.BindingIds;
import com.jalnovan.androidx.databinding.listener.ClickListener;

/**
 * Dirty bits: 0x1 is loading, 0x2 is message, 0x4 is clickHandler, 0x8 is failed, and 0x10 is the full rebind
 * requested by invalidateAll.
 */
public class PagingItemNetworkStateBindingImpl extends PagingItemNetworkStateBinding implements ClickListener.ClickCallback {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    // views
    private final FrameLayout rootLayout;
    private final View.OnClickListener clickListener;
    // dirty flags
    private  long dirtyFlags = -1L;

    public PagingItemNetworkStateBindingImpl(DataBindingComponent bindingComponent, View root) {
        // mapBindings collects the layout's 3 views into an array indexed as the casts in the
        // other constructor expect: 0 is the root, 1 the error text, 2 the progress bar.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private PagingItemNetworkStateBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings
    ) {
        super(bindingComponent, root, 0
            , (ProgressBar) bindings[2]
            , (TextView) bindings[1] );

        progressBar.setTag(null);
        errorText.setTag(null);
        rootLayout = (FrameLayout) bindings[0];
        rootLayout.setTag(null);
        setRootTag(root);
        // Id 1 comes back to onItemClick as its first argument.
        clickListener = new ClickListener(this, 1);

        // Sets only the full-rebind bit, so the first executeBindings updates every view.
        invalidateAll();

    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assigns rather than ORs, because 16 alone already passes every bit test in
            // executeBindings.
            dirtyFlags = 16;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int id, Object variable)  {
        boolean variableSet = true;
        if (BindingIds.loading == id) {
            // The casts unbox, so a null or non-Boolean value throws; an unknown id leaves
            // variableSet false.
            setLoading((boolean) variable);
        }
        else if (BindingIds.message == id) {
            setMessage((String) variable);
        }
        else if (BindingIds.clickHandler == id) {
            setClickHandler((View.OnClickListener) variable);
        }
        else if (BindingIds.failed == id) {
            setFailed((boolean) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked (local field count 0), so there is never a field change
        // to react to.
        return false;
    }

    public void setLoading(boolean loading) {
        // The value is written before its bit is set, so a pass that sees the bit also reads the
        // new value.
        this.loading = loading;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BindingIds.loading);
        super.requestRebind();
    }

    public void setMessage(String message) {
        this.message = message;
        synchronized(this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BindingIds.message);
        super.requestRebind();
    }

    public void setClickHandler(View.OnClickListener clickHandler) {
        this.clickHandler = clickHandler;
        synchronized(this) {
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BindingIds.clickHandler);
        super.requestRebind();
    }

    public void setFailed(boolean failed) {
        this.failed = failed;
        synchronized(this) {
            dirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BindingIds.failed);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and clear under the lock: a setter that runs during this pass sets its bit
        // again and triggers a later pass of its own.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Get some variables before final dirty flags
        boolean loading = this.loading;
        String message = this.message;
        View.OnClickListener clickHandler = this.clickHandler;
        boolean failed = this.failed;

        // Example: setFailed(true) alone leaves 0x8, so only the 0x18 test passes and only the
        // error text's visibility changes.
        if ((dirtyFlags & 0x11L) != 0) {
            ViewBindingAdapter.setGoneUnless(progressBar, loading);
        }
        // 0x12 means message changed or a full rebind was requested.
        if ((dirtyFlags & 0x12L) != 0) {
            errorText.setText(message);
        }
        // The listener object never changes and reads the handler on each click, so it is attached
        // only on a full rebind and setClickHandler needs no view update.
        if ((dirtyFlags & 0x10L) != 0) {
            errorText.setOnClickListener(clickListener);
        }
        if ((dirtyFlags & 0x18L) != 0) {
            ViewBindingAdapter.setGoneUnless(errorText, failed);
        }
    }

    @Override
    public final void onItemClick(int position, View v) {
        // Read at click time, so a handler set after binding takes effect at once; with no handler
        // the click is dropped.
        View.OnClickListener clickHandler = this.clickHandler;
        boolean androidxDatabindingViewDataBindingSafeUnboxClickHandler = (clickHandler != null);
        if (androidxDatabindingViewDataBindingSafeUnboxClickHandler) {
            clickHandler.onClick(v);
        }
    }
}
