/*
 * Wraps an included item_forum_topic_compact row in a FrameLayout and forwards three variables to
 * it: the topic (id 25), the item listener (id 6) and the font scale (id 29). Each setter stores
 * its value in a field of ForumTopicBaseBinding, sets one dirty bit and requests a rebind.
 * executeBindings copies only the changed values into the included ForumTopicBaseBinding2, then
 * runs that child's bindings in the same pass. invalidateAll, hasPendingBindings and
 * setLifecycleOwner are passed on to the child as well, so the two stay in step.
 */
package com.jalnovan.android.app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.jalnovan.android.Jalnovan.com.R;
import com.jalnovan.android.app.ui.forum.ForumItemListener;
import com.jalnovan.android.data.uimodel.ForumTopic;

public class ForumTopicCardBinding extends ForumTopicBaseBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // There are two bindings in total. Index 0 is the FrameLayout root and index 1 is the
        // included row, whose layout is recorded here so that mapBindings creates a binding for
        // it.
        sIncludes = new ViewDataBinding.IncludedLayouts(2);
        sIncludes.setIncludes(0, new String[]{"item_forum_topic_compact"}, new int[]{1},
                new int[]{R.layout.item_forum_topic_compact});
        sViewsWithIds = null;
    }

    // views
    @NonNull
    private final FrameLayout mBoundView0;
    @NonNull
    private final ForumTopicBaseBinding2 mIncludedItem;
    /**
     * Bits: 0x1 topic, 0x2 listener, 0x4 font scale, 0x8 full refresh. Starting with all bits set
     * forces a complete first pass.
     */
    private long mDirtyFlags = -1L;

    public ForumTopicCardBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private ForumTopicCardBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The base view slots receive null because this layout has no views of its own apart from
        // the root and the include. Every visible view lives in the child binding.
        super(bindingComponent, root, 0, null, null, null, null, null, null, null, null, null, null, null);
        this.mIncludedItem = (ForumTopicBaseBinding2) bindings[1];
        // Registers the child as contained in this binding, so rebind requests the child makes go
        // through this parent.
        setContainedBinding(this.mIncludedItem);
        this.mBoundView0 = (FrameLayout) bindings[0];
        this.mBoundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x8L;
        }
        // The child is invalidated as well, so a full refresh also redraws the views that only the
        // child binds.
        this.mIncludedItem.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the child counts as pending here, because this binding's executeBindings
        // is what runs the child's bindings.
        if (this.mIncludedItem.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (25 == variableId) {
            setTopic((ForumTopic) variable);
        } else if (6 == variableId) {
            setHandler((ForumItemListener) variable);
        } else if (29 == variableId) {
            // The (float) cast unboxes a Float, so passing null for id 29 throws a
            // NullPointerException.
            setFontScale((float) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setTopic(@Nullable ForumTopic topic) {
        this.mTopic = topic;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }

    public void setHandler(@Nullable ForumItemListener handler) {
        this.mListener = handler;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    public void setFontScale(float fontScale) {
        this.mRatio = fontScale;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(29);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.mIncludedItem.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // field declarations
        ForumTopic topic = this.mTopic;
        ForumItemListener listener = this.mListener;
        float fontScale = this.mRatio;

        // Each mask pairs one variable's bit with the full-refresh bit 0x8: 0xc for font scale,
        // 0xa for the listener and 0x9 for the topic. Example: after setHandler alone, dirtyFlags
        // is 0x2, so only the 0xa test passes and only the listener is forwarded.
        if ((dirtyFlags & 0xcL) != 0) {
            // setting include variable
            this.mIncludedItem.setFontScale(fontScale);
        }
        if ((dirtyFlags & 0xaL) != 0) {
            // setting include variable
            this.mIncludedItem.setHandler(listener);
        }
        if ((dirtyFlags & 0x9L) != 0) {
            // setting include variable
            this.mIncludedItem.setTopic(topic);
        }
        // Runs the child's bindings now, after its variables were set above, instead of waiting
        // for the child's own scheduled pass.
        executeBindingsOn(this.mIncludedItem);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
