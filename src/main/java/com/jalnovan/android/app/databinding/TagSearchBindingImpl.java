/*
 * Binds the tag search screen: it maps nine views from the layout, keeps three variables, and
 * drives a single binding, the title's visibility from following. setFollowing raises bit 0x2 and
 * requests a rebind, invalidateAll assigns 0x8, and executeBindings drains the flags and calls
 * setGoneUnless on the title when either bit is present. setLoading and setTagModel only store
 * their values.
 */
package com.jalnovan.android.app.databinding;

import android.view.View;

import com.jalnovan.android.Jalnovan.com.R;
import com.jalnovan.androidx.binding.adapter.ViewBindingAdapter;

public class TagSearchBindingImpl extends TagSearchBinding {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Slots 2 to 8 are found by resource id; slot 0 is the coordinator root and slot 1 is the
        // title, which has no entry here and is located by its binding tag.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.app_bar, 2);
        sViewsWithIds.put(R.id.toolbar, 3);
        sViewsWithIds.put(R.id.query, 4);
        sViewsWithIds.put(R.id.populars_view, 5);
        sViewsWithIds.put(R.id.populars, 6);
        sViewsWithIds.put(R.id.results_view, 7);
        sViewsWithIds.put(R.id.results, 8);
    }

    private long dirtyFlags = -1L;
    private final androidx.coordinatorlayout.widget.CoordinatorLayout coordinator;

    public TagSearchBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // 9 is the slot count, covering indices 0 through 8 as mapped above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    private TagSearchBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (com.google.android.material.appbar.AppBarLayout) bindings[2]
                , (android.widget.TextView) bindings[1]
                , (androidx.recyclerview.widget.RecyclerView) bindings[6]
                , (android.widget.LinearLayout) bindings[5]
                , (com.jalnovan.androidx.widget.ClearableEditText) bindings[4]
                , (androidx.recyclerview.widget.RecyclerView) bindings[8]
                , (android.widget.FrameLayout) bindings[7]
                , (androidx.appcompat.widget.Toolbar) bindings[3]
        );
        this.coordinator = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0];
        this.coordinator.setTag(null);
        this.title.setTag(null);
        setRootTag(root);
        invalidateAll();
    }


    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x8 is the full-rebind bit. Together with 0x2 for following, it forms the 0xa mask
            // tested in executeBindings().
            dirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Ids 13, 18 and 1 route to setLoading, setFollowing and setTagModel; any other id returns
        // false so the caller can tell the variable was not accepted.
        if (13 == variableId) {
            setLoading((java.lang.Boolean) variable);
        } else if (18 == variableId) {
            setFollowing((java.lang.Boolean) variable);
        } else if (1 == variableId) {
            setTagModel((com.jalnovan.android.app.ui.tag.tags.TagsViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setLoading(java.lang.Boolean loading) {
        // Only stores the value; no dirty bit is set and executeBindings never reads loading, so
        // this call changes no view.
        this.loading = loading;
    }

    @Override
    public void setFollowing(java.lang.Boolean following) {
        this.following = following;
        // The bit is set under the same lock executeBindings() uses to swap the flags, so it cannot be lost
        // between the read and the reset.
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(18);
        super.requestRebind();
    }

    @Override
    public void setTagModel(com.jalnovan.android.app.ui.tag.tags.TagsViewModel tagModel) {
        // Stored without setting a flag or requesting a rebind; executeBindings does not read
        // tagModel.
        this.tagModel = tagModel;

    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Read after the swap, so the pass binds the latest value; for example, after
        // setFollowing(Boolean.FALSE) the flags are 0x2, 0x2 & 0xa is 0x2, and setGoneUnless
        // receives the title and false.
        java.lang.Boolean following = this.following;

        // 0x2: following changed, 0x8: full rebind
        if ((dirtyFlags & 0xaL) != 0) {
            ViewBindingAdapter.setGoneUnless(this.title, following);
        }
    }
}
