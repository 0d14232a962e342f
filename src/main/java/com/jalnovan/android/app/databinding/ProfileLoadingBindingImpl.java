/*
 * Maps a profile loading layout (a FrameLayout root with an error text and a progress bar) into
 * ProfileLoadingBinding. setVariable routes id 14 to the ProfileLoading and id 6 to the handler,
 * and both setters only store the value. executeBindings takes and clears the dirty flags and
 * writes no view, so the bound values never reach the views from here.
 */
package com.jalnovan.android.app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.jalnovan.android.Jalnovan.com.R;
import com.jalnovan.android.app.ui.member.profile.adapter.OnProfileItemClickListener;
import com.jalnovan.android.data.uimodel.member.profile.ProfileLoading;

public class ProfileLoadingBindingImpl extends ProfileLoadingBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // The id table puts tvErrorMessage in slot 1 and pbLoadingProgress in slot 2; the root
        // fills slot 0.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tvErrorMessage, 1);
        sViewsWithIds.put(R.id.pbLoadingProgress, 2);
    }

    private final FrameLayout rootLayout;

    private long mDirtyFlags = -1L;

    public ProfileLoadingBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, ProfileLoadingBindingImpl.sIncludes, sViewsWithIds));
    }

    private ProfileLoadingBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The base constructor takes the progress bar first, so slot 2 is passed before slot 1.
        super(bindingComponent, root, 0,
                (ProgressBar) bindings[2],
                (TextView) bindings[1]
        );
        this.rootLayout = (FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // The first invalidateAll sets flag 4, so hasPendingBindings is true until the first pass
        // clears it. The setters never set a flag again.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0L;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (14 == variableId) {
            setProfileLoading((ProfileLoading) variable);
        } else if (6 == variableId) {
            setHandler((OnProfileItemClickListener) variable);
        } else {
            return false;
        }
        return true;
    }

    public void setProfileLoading(@Nullable ProfileLoading profileLoading) {
        this.profileLoading = profileLoading;
    }

    public void setHandler(@Nullable OnProfileItemClickListener handler) {
        this.handler = handler;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0L;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

}
