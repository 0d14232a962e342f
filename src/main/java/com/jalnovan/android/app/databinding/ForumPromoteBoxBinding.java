/*
 * Binds a promote-box row: the public constructor has mapBindings walk the inflated view tree into
 * a six-slot array, and the private constructor passes slots 1 to 5 to the base class and keeps
 * slot 0 as the root LinearLayout. setVariable routes item, listener and fraction values by
 * numeric ID into fields declared in ForumPromoteBoxBindingBase. mDirtyFlags, guarded by this
 * object's lock, is what hasPendingBindings reports on until executeBindings resets it.
 */
package com.jalnovan.android.app.databinding;

import android.view.View;

import com.jalnovan.android.Jalnovan.com.R;
import com.jalnovan.android.app.ui.forum.ForumItemListener;
import com.jalnovan.android.data.uimodel.ForumPromoteBox;

public class ForumPromoteBoxBinding extends ForumPromoteBoxBindingBase   {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each layout ID to its slot in the bindings array; slot 0 is kept for the root, so these
     * IDs fill slots 1 through 5.
     */
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.constraintLayout, 1);
        sViewsWithIds.put(R.id.promoteBoxImageURL, 2);
        sViewsWithIds.put(R.id.promoteBoxMessage, 3);
        sViewsWithIds.put(R.id.promoteBoxTitle, 4);
        sViewsWithIds.put(R.id.promoteBoxViewMargin, 5);
    }
    private final android.widget.LinearLayout mRootView;

    public ForumPromoteBoxBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // The count 6 sizes the array: the root plus the five IDs registered above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ForumPromoteBoxBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast must match the view type in the layout, or construction fails with
        // ClassCastException.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (com.makeramen.roundedimageview.RoundedImageView) bindings[2]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
            , (android.view.View) bindings[5]
            );
        this.mRootView = (android.widget.LinearLayout) bindings[0];
        this.mRootView.setTag(null);
        // setRootTag links this binding to the root view.
        setRootTag(root);
        // Runs after the field initializer of mDirtyFlags, so the all-ones start value is replaced
        // by 0x8 and a rebind is requested.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment, so any other pending bits are dropped.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
            // Any ID not listed returns false so the caller can tell the variable is not part of
            // this layout; in every binding here, 6 is the listener and 29 the fraction.
            if (19 == variableId) {
                setItem((com.jalnovan.android.data.uimodel.ForumPromoteBox.ForumPromoteBoxItem) variable);
            }
            else if (6 == variableId) {
                setListener((ForumItemListener) variable);
            }
            else if (29 == variableId) {
                // Unboxing throws NullPointerException when variable is null.
                setFraction((Float) variable);
            }
            else {
                variableSet = false;
            }
            return variableSet;
    }

    /**
     * Stores into the base-class field only; mDirtyFlags is left as it is.
     */
    public void setItem(ForumPromoteBox.ForumPromoteBoxItem Item) {
        this.mItem = Item;
    }
    public void setListener(ForumItemListener Listener) {
        this.mListener = Listener;
    }

    public void setFraction(float fraction) {
        this.mFraction = fraction;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reads and zeroes the mask under the same lock as invalidateAll, so hasPendingBindings
        // returns false until the next invalidation.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Reports that no observed field change needs a rebind; the base was built with zero local
        // fields.
        return false;
    }
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
