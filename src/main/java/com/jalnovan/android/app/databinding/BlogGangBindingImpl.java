/*
 * Binds a BlogGang to a single UnderlineTextView. Each setter records its change as a bit in
 * mDirtyFlags and requests a rebind; executeBindings later reads and clears those bits to decide
 * which view writes to make. Bit 1 marks blogGang, bit 2 marks handler, and bit 4 marks a full
 * invalidation. The text shows the gang's name. A tap goes through ClickListener to onItemClick,
 * which reads the current fields and hands the gang's link to the handler.
 */
package com.jalnovan.android.app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.jalnovan.androidx.databinding.listener.ClickListener;
import com.jalnovan.androidx.databinding.listener.ClickListener.ClickCallback;
import com.jalnovan.android.app.ui.member.profile.adapter.OnProfileItemClickListener;
import com.jalnovan.android.common.view.UnderlineTextView;
import com.jalnovan.android.data.uimodel.member.profile.BlogGang;

public class BlogGangBindingImpl extends BlogGangBinding implements ClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    private final View.OnClickListener clickListener;

    /**
     * The -1 start value is overwritten with 4 by invalidateAll at the end of the constructor, so
     * the first pass sets both the listener and the text.
     */
    private long mDirtyFlags = -1L;

    public BlogGangBindingImpl(DataBindingComponent bindingComponent, View root) {
        // mapBindings collects one view for this layout, and the root text view fills slot 0.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, BlogGangBindingImpl
                .sIncludes, sViewsWithIds));
    }

    private BlogGangBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (UnderlineTextView) bindings[0]);
        // Clearing the tag removes the marker mapBindings used to find the view. setRootTag then
        // links this binding to the root view.
        this.underlineText.setTag(null);
        setRootTag(root);
        // Listeners
        this.clickListener = new ClickListener(this, 1);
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
        // Unknown ids return false, so the caller can tell that this layout did not take the
        // variable.
        if (14 == variableId) {
            setBlogGang((BlogGang) variable);
        } else if (6 == variableId) {
            setHandler((OnProfileItemClickListener) variable);
        } else {
            return false;
        }
        return true;
    }

    public void setBlogGang(@Nullable BlogGang blogGang) {
        this.blogGang = blogGang;
        synchronized (this) {
            mDirtyFlags = mDirtyFlags | 1L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }

    public void setHandler(@Nullable OnProfileItemClickListener handler) {
        this.handler = handler;
        synchronized (this) {
            mDirtyFlags = mDirtyFlags | 2L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0L;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        BlogGang blogGang = this.blogGang;
        OnProfileItemClickListener handler = this.handler;

        String text = null;
        // Mask 5 is bit 1 or bit 4, so the name is read only when blogGang changed or everything
        // was invalidated. A null gang leaves the text null, which clears the view.
        if ((dirtyFlags & 5) != 0 && blogGang != null) {
            text = blogGang.getName();
        }
        // The listener is attached only on a full invalidation. A handler-only change (flags 2)
        // writes no view, because onItemClick reads the handler field at click time.
        if ((dirtyFlags & 4) != 0) {
            this.underlineText.setOnClickListener(this.clickListener);
        }
        if ((dirtyFlags & 5) != 0) {
            TextViewBindingAdapter.setText(this.underlineText, text);
        }
    }

    @Override
    public final void onItemClick(int callbackId, View view) {
        BlogGang blogGang = this.blogGang;
        OnProfileItemClickListener handler = this.handler;
        boolean handlerJavaLangObjectNull = handler != null;
        boolean blogGangJavaLangObjectNull = blogGang != null;
        // Both must be non-null; a tap while either is unset does nothing.
        if (handlerJavaLangObjectNull && blogGangJavaLangObjectNull) {
            handler.onUrlClick(blogGang.getLink());
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

}
