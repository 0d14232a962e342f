/*
 * Concrete unfollow-dialog binding with no variables: it maps three slots, passes the title and
 * action views to the parent, keeps the root, and uses a single dirty bit that a rebind only
 * clears.
 */
package com.jalnovan.android.app.databinding;

import com.jalnovan.android.Jalnovan.com.R;

/**
 * Notification options binding with no variables: the root is kept privately, nothing is bound to
 * data.
 */
public class UnfollowBindingImpl extends UnfollowBinding {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // The title and the action are found by id into slots 1 and 2; the root is found by its
        // tag in slot 0.
        sViewsWithIds.put(R.id.title, 1);
        sViewsWithIds.put(R.id.action_unfollow, 2);
    }

    private final android.widget.LinearLayout rootLayout;

    private long dirtyFlags = -1L;

    public UnfollowBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private UnfollowBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root, Object[] bindings) {
        // The parent takes the action first, so slot 2 is passed before slot 1 here.
        super(bindingComponent, root, 0
                , (com.jalnovan.androidx.widget.VectorCompatTextView) bindings[2]
                , (android.widget.TextView) bindings[1]
        );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        // Only the root, found by tag, has its binding tag cleared.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Accepts any id and ignores the value, since nothing in this layout is bound.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }
}
