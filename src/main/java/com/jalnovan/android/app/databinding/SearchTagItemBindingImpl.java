/*
 * Shows a TagEntity's name in a VectorCompatTextView and copies the tag's selected state onto that
 * view. setTagEntity marks bit 0x1 and invalidateAll sets the full bit 0x2. executeBindings takes
 * and clears the flags, then sets the text and the selection together whenever either bit is set.
 */
package com.jalnovan.android.app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.jalnovan.android.data.model.entity.TagEntity;

public class SearchTagItemBindingImpl extends SearchTagItemBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;

    /**
     * Held privately here, because the abstract parent has no view fields.
     */
    private final com.jalnovan.androidx.widget.VectorCompatTextView nameText;

    public SearchTagItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        // One view is mapped: the root text view at index 0.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }

    private SearchTagItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            );
        this.nameText = (com.jalnovan.androidx.widget.VectorCompatTextView) bindings[0];
        this.nameText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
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
        // Only id 11 is accepted; any other id returns false.
        if (11 == variableId) {
            setTagEntity((TagEntity) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setTagEntity(TagEntity Tag) {
        this.tag = Tag;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Clearing inside the lock lets a setter that runs during binding mark the flags again
            // for the next pass.
            mDirtyFlags = 0;
        }
        // tag
        TagEntity tag = this.tag;
        // tag.isSelected()
        boolean tagIsSelected = false;
        // tag.name
        String tagName = null;

        if ((dirtyFlags & 0x3L) != 0) {



                // A null tag leaves the name null and the selected state false.
                if (tag != null) {
                    // read tag.isSelected()
                    tagIsSelected = tag.isSelected();
                    // read tag.name
                    tagName = tag.getName();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nameText, tagName);
            // Selection is applied together with the text on every tag change, so giving the
            // binding a different tag also replaces the old selected state.
            this.nameText.setSelected(tagIsSelected);
        }
    }
    /**
     * Starts with every bit set until the constructor's invalidateAll narrows it to 0x2.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
