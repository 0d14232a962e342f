/*
 * Wraps a sponsored forum row in a FrameLayout that includes a compact item layout, and relays its
 * own item, listener and ratio into that inner binding. The setters record bits 1, 2 and 4.
 * invalidateAll sets bit 8 and also invalidates the inner binding. Each pass forwards only the
 * values whose bit, or bit 8, is set, then runs the inner binding at once through
 * executeBindingsOn, so both update in the same pass.
 */
package com.jalnovan.android.app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.jalnovan.android.Jalnovan.com.R;
import com.jalnovan.android.app.ui.forum.ForumItemListener;
import com.jalnovan.android.data.uimodel.ForumNativeAds;

public class ForumNativeAdsListBinding extends ForumNativeAdsBinding {

    private static final ViewDataBinding.IncludedLayouts includes;

    /**
     * No views are located by id; the root and the inner binding come from tags and the include
     * table.
     */
    private static final SparseIntArray viewsWithIds = null;
    private final ForumNativeAdsItemBaseBinding itemBinding;
    /**
     * The layout root, kept separately because the inherited view fields are null in this binding.
     */
    private final FrameLayout container2;
    private long dirtyFlags;

    static {
        includes = new ViewDataBinding.IncludedLayouts(2);
        // The compact item layout sits inside slot 0, the root, and is placed at slot 1 of the
        // bindings array, which is why mapBindings is asked for two slots.
        includes.setIncludes(0, new String[]{"item_forum_topic_ads_compact_item_view"}, new int[]{1}, new int[]{R.layout.item_forum_topic_ads_compact_item_view});
    }

    public ForumNativeAdsListBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, includes, viewsWithIds));
    }

    private ForumNativeAdsListBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // All five inherited view references are null here, so code must go through itemBinding or
        // container2.
        super(bindingComponent, root, 0, null, null, null, null, null);
        this.dirtyFlags = -1;
        ForumNativeAdsItemBaseBinding forumNativeAdsItemBaseBinding = (ForumNativeAdsItemBaseBinding) bindings[1];
        this.itemBinding = forumNativeAdsItemBaseBinding;
        // Registering the child routes its rebind requests through this binding.
        setContainedBinding(forumNativeAdsItemBaseBinding);
        FrameLayout frameLayout = (FrameLayout) bindings[0];
        this.container2 = frameLayout;
        frameLayout.setTag(null);
        setRootTag(root);
        // Must come after itemBinding is assigned, because invalidateAll calls into it.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 8;
        }
        // The child is invalidated too, so a full refresh reaches the inner views and not only the
        // forwarded values.
        this.itemBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        // Checked outside the lock; pending work in the child counts as pending for the wrapper.
        if (this.itemBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (23 == variableId) {
            setItem((ForumNativeAds.Item) variable);
        } else if (6 == variableId) {
            setListener((ForumItemListener) variable);
        } else if (29 != variableId) {
            return false;
        } else {
            // A null or non-Float value for id 29 fails on the cast or the unboxing.
            setAspectRatio(((Float) variable).floatValue());
        }
        return true;
    }

    public void setItem(ForumNativeAds.Item item) {
        this.mItem = item;
        synchronized (this) {
            this.dirtyFlags |= 1;
        }
        notifyPropertyChanged(23);
        super.requestRebind();
    }

    public void setListener(ForumItemListener listener) {
        this.mListener = listener;
        synchronized (this) {
            this.dirtyFlags |= 2;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    public void setAspectRatio(float aspectRatio) {
        this.mRatio = aspectRatio;
        synchronized (this) {
            this.dirtyFlags |= 4;
        }
        notifyPropertyChanged(29);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner owner) {
        super.setLifecycleOwner(owner);
        // Forwarded so the included binding observes with the same lifecycle owner.
        this.itemBinding.setLifecycleOwner(owner);
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags2;
        synchronized (this) {
            dirtyFlags2 = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        ForumNativeAds.Item item = this.mItem;
        ForumItemListener listener = this.mListener;
        float ratio2 = this.mRatio;
        // Each mask pairs a setter bit with 8: 10 is listener 2 plus 8, 12 is ratio 4 plus 8, and
        // 9 is item 1 plus 8. After setAspectRatio(1.5f) the flags are 4, so only setRatio(1.5f)
        // is forwarded; after invalidateAll the flags are 8 and all three values are forwarded.
        long listenerDirty = dirtyFlags2 & 10;
        long ratioDirty = dirtyFlags2 & 12;
        if ((dirtyFlags2 & 9) != 0) {
            this.itemBinding.setItem(item);
        }
        if (ratioDirty != 0) {
            this.itemBinding.setRatio(ratio2);
        }
        if (listenerDirty != 0) {
            this.itemBinding.setListener(listener);
        }
        // Brings the child's views up to date in this same pass.
        executeBindingsOn(this.itemBinding);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With 0 local fields nothing is observed, so no change is ever handled.
        return false;
    }
}
