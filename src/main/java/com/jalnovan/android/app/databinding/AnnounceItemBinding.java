/*
 * Binds an announcement row that has no variables. The constructor finds the root layout, image
 * and message views. The dirty-flag methods only satisfy the data-binding lifecycle, because
 * executeBindings writes nothing into the views.
 */
package com.jalnovan.android.app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.makeramen.roundedimageview.RoundedImageView;
import com.jalnovan.android.Jalnovan.com.R;
import com.jalnovan.android.app.new_code.view.LayoutedTextView;

public class AnnounceItemBinding extends AnnounceItemBaseBinding {
    private static final ViewDataBinding.IncludedLayouts includes;
    private static final SparseIntArray viewsWithIds;
    private long dirtyFlags;

    static {
        includes = null;
        SparseIntArray sparseIntArray = new SparseIntArray();
        viewsWithIds = sparseIntArray;
        // mapBindings places views found by id at these slots; slot 0 holds the root, so the array
        // needs three entries.
        sparseIntArray.put(R.id.announceImageURL, 1);
        viewsWithIds.put(R.id.announceMessage, 2);
    }

    public AnnounceItemBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, includes, viewsWithIds));
    }

    private AnnounceItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts must match the slot table: 1 is the image, 2 the message and 0 the root layout.
        super(bindingComponent, root, 0, (RoundedImageView) bindings[1], (LayoutedTextView) bindings[2], (LinearLayout) bindings[0]);
        this.dirtyFlags = -1;
        // Clears the tag mapBindings read from the root; setRootTag then tags the root with this
        // binding.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Replaces the -1 set above with 1 and schedules the first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Stays true only until executeBindings resets the flags to 0.
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            long dirtyFlags2 = this.dirtyFlags;
            // Resetting to 0 is the whole effect of a pass here, so hasPendingBindings turns false
            // afterwards.
            this.dirtyFlags = 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Reports every variable id as handled, without storing anything.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
