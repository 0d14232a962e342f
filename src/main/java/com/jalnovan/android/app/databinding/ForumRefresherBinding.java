/*
 * Binds a coordinator layout that includes a toolbar binding and holds a swipe-refresh layout and
 * a recycler view, with no variables of its own. The included toolbar is observed as local field
 * 0; a change reported for field id 0 sets dirty bit 1. invalidateAll sets bit 2 and invalidates
 * the toolbar. Each pass clears the flags, then runs the toolbar's pending bindings.
 */
package com.jalnovan.android.app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.jalnovan.android.Jalnovan.com.R;

public class ForumRefresherBinding extends ContentLayoutBinding {

    private static final ViewDataBinding.IncludedLayouts includes;

    private static final SparseIntArray viewsWithIds;

    private long dirtyFlags;

    /**
     * Shares its name with the constructor parameter: inside the constructor, root is the inflated
     * View and this.root is the coordinator layout.
     */
    private final CoordinatorLayout root;

    public ForumRefresherBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, includes, viewsWithIds));
    }

    private ForumRefresherBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // localFieldCount 1 reserves the observed slot for the toolbar binding. The slots are 1
        // for the toolbar, 3 for the recycler view and 2 for the refresher.
        super(bindingComponent, root, 1, (ToolbarBinding) bindings[1], (RecyclerView) bindings[3], (SwipeRefreshLayout) bindings[2]);
        this.dirtyFlags = -1;
        CoordinatorLayout coordinatorLayout = (CoordinatorLayout) bindings[0];
        this.root = coordinatorLayout;
        coordinatorLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    static {
        // Four slots: 0 for the root, 1 for the toolbar include, and 2 and 3 for the views found
        // by id.
        includes = new ViewDataBinding.IncludedLayouts(4);
        includes.setIncludes(0, new String[]{"include_binding_toolbar"}, new int[]{1}, new int[]{R.layout.include_binding_toolbar});
        SparseIntArray sparseIntArray = new SparseIntArray();
        viewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.refresher, 2);
        viewsWithIds.put(R.id.recycler_view, 3);
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 2;
        }
        // The included toolbar is invalidated as well, so a full refresh rebinds it.
        this.toolbarBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        // The toolbar's pending work counts as pending for the whole layout.
        if (this.toolbarBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Gives the toolbar the same lifecycle owner for its observers.
        this.toolbarBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0, the toolbar, is tracked; any other id is ignored.
        if (localFieldId != 0) {
            return false;
        }
        return onChangeContentToolbar((ToolbarBinding) object, fieldId);
    }

    private boolean onChangeContentToolbar(ToolbarBinding contentToolbar, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 1;
        }
        // Returning true makes ViewDataBinding schedule a rebind, whose pass then runs the
        // toolbar's bindings.
        return true;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            long dirtyFlags2 = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // The only real work of the pass: no view here takes bound data, so the flags are cleared
        // and the toolbar binding is brought up to date.
        executeBindingsOn(this.toolbarBinding);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Reports every variable id as handled, without storing anything.
        return true;
    }
}
