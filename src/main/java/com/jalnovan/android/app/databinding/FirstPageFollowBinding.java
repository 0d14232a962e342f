/*
 * Binds one nullable String variable (id 16) to the title text view of a follow header layout,
 * using view references held by FollowButtonBaseBinding. The constructor maps eight views, passes
 * seven of them to the base class, clears their binding tags and marks everything dirty. setText
 * stores the string, sets dirty bit 0x1 and schedules a rebind. executeBindings later takes and
 * clears the dirty bits under the lock, and pushes the text only when bit 0x1 or the full-refresh
 * bit 0x2 is set.
 */
package com.jalnovan.android.app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.jalnovan.android.Jalnovan.com.R;

public class FirstPageFollowBinding extends FollowButtonBaseBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    // views
    @NonNull
    private final LinearLayout mBoundView0;
    /**
     * Starts with every bit set, so the first executeBindings call writes every binding. Bit 0x1
     * means the text changed and bit 0x2 means a full refresh.
     */
    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        // Indexes 2 to 7 are found by view id. Indexes 0 and 1, the root layout and the title
        // view, are found by their binding tags instead.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.roomImgIcon, 2);
        sViewsWithIds.put(R.id.tvSubTitle, 3);
        sViewsWithIds.put(R.id.fmFirstPageFollow, 4);
        sViewsWithIds.put(R.id.btnFirstPageFollow, 5);
        sViewsWithIds.put(R.id.btnFirstPageUnFollow, 6);
        sViewsWithIds.put(R.id.pbFirstPageFollow, 7);
    }

    public FirstPageFollowBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private FirstPageFollowBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (Button) bindings[5], (Button) bindings[6], (FrameLayout) bindings[4],
                (ProgressBar) bindings[7], (ImageView) bindings[2], (AppCompatTextView) bindings[1], (AppCompatTextView) bindings[3]);
        this.mBoundView0 = (LinearLayout) bindings[0];
        this.mBoundView0.setTag(null);
        this.mTitleView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // The flags are replaced, not ORed, with the full-refresh bit. A pending 0x1 is still
            // covered, because the 0x3 mask in executeBindings matches either bit.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // 16 is the same id that setText reports through notifyPropertyChanged. Any other id
        // returns false, so the caller learns that the variable does not belong to this layout.
        if (16 == variableId) {
            setText((String) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setText(@Nullable String text) {
        this.mText = text;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(16);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Copying and clearing the flags in one synchronized block means a setText that
            // arrives during the binding pass sets a fresh bit and triggers another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // field declarations
        String text = this.mText;

        // Example: after only setText, dirtyFlags is 0x1, and 0x1 & 0x3 = 0x1, so the title is
        // updated. A null text is passed to the adapter unchanged.
        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(this.mTitleView, text);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
