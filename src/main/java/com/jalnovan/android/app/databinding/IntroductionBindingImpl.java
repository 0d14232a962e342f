/*
 * Shows an Introduction's description in one text view. setIntroduction stores the value, sets
 * dirty bit 1 and requests a rebind. executeBindings then takes and clears the flags and writes
 * the text when bit 1 or the full-invalidation bit 4 is set. setHandler only stores the handler,
 * so it marks nothing dirty and causes no rebind.
 */
package com.jalnovan.android.app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.jalnovan.android.app.ui.member.profile.adapter.OnProfileItemClickListener;
import com.jalnovan.android.data.uimodel.member.profile.Introduction;

public class IntroductionBindingImpl extends IntroductionBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    private long mDirtyFlags = -1L;

    public IntroductionBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, IntroductionBindingImpl
                .sIncludes, sViewsWithIds));
    }

    private IntroductionBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (AppCompatTextView) bindings[0]);
        this.descriptionText.setTag(null);
        setRootTag(root);
        // invalidateAll replaces the -1 start flags with 4, so the first pass writes the text even
        // before an introduction is set; the text is null at that point.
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
            setIntroduction((Introduction) variable);
        } else if (6 == variableId) {
            setHandler((OnProfileItemClickListener) variable);
        } else {
            return false;
        }
        return true;
    }

    public void setIntroduction(@Nullable Introduction introduction) {
        this.introduction = introduction;
        synchronized (this) {
            mDirtyFlags = mDirtyFlags | 1L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }

    public void setHandler(@Nullable OnProfileItemClickListener handler) {
        this.handler = handler;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0L;
        // Flags are read and reset under the lock, so a setter running on another thread either
        // lands in this pass or marks the next one.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        Introduction introduction = this.introduction;

        String description = null;
        // With a null introduction the description stays null and the view's text is cleared.
        // Example: if setIntroduction runs before the first pass, flags are 4|1 = 5; on later
        // calls they are 1. Both values pass mask 5.
        if ((dirtyFlags & 5) != 0 && introduction != null) {
            description = introduction.getDescription();
        }
        if ((dirtyFlags & 5) != 0) {
            TextViewBindingAdapter.setText(this.descriptionText, description);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

}
