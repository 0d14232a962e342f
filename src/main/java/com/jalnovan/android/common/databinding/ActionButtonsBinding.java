/*
 * Two-button data binding driven by the ItemModel in the inherited item field. setItem stores the
 * model, sets dirty bit 1 and requests a rebind. executeBindings then takes and clears the flags
 * under the lock and copies the model's four texts into the two text views and two buttons. For
 * each button it passes to setGoneUnless whether that button's text is non-null. Two ClickCallback
 * objects are built with this class as listener and ids 1 and 2. onItemClick maps those ids to the
 * model's first and second button handlers.
 */
package com.jalnovan.android.common.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.jalnovan.android.common.Constants;
import com.jalnovan.android.common.binding.callback.ClickCallback;
import com.jalnovan.android.common.dialog.ItemModel;
import com.jalnovan.androidx.binding.adapter.ViewBindingAdapter;
import com.jalnovan.androidx.widget.VectorCompatButton;
import com.jalnovan.androidx.widget.VectorCompatTextView;

public class ActionButtonsBinding extends BaseBinding implements ClickCallback.OnItemClickListener {

    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    private static final SparseIntArray viewsWithIds = null;
    private final LinearLayout rootLayout;

    private final VectorCompatButton firstButton;
    private final VectorCompatButton secondButton;
    private final VectorCompatTextView firstText;
    private final VectorCompatTextView secondText;

    private final View.OnClickListener firstClickListener;
    private final View.OnClickListener secondClickListener;
    /**
     * Bit 1 marks a new item and bit 2 a full rebind. The initial -1 is replaced by invalidateAll
     * at the end of the constructor.
     */
    private long dirtyFlags = -1L;

    public ActionButtonsBinding(DataBindingComponent bindingComponent, View view_) {
        // mapBindings collects five views, which the private constructor reads at indexes 0 to 4.
        // It is given no included layouts and no id table.
        this(bindingComponent, view_, mapBindings(bindingComponent, view_, 5, includedLayouts, viewsWithIds));
    }

    private ActionButtonsBinding(DataBindingComponent bindingComponent, View view_, Object[] bindings) {
        super(bindingComponent, view_, 0);

        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);

        this.firstText = (VectorCompatTextView) bindings[1];
        this.firstText.setTag(null);
        this.secondText = (VectorCompatTextView) bindings[2];
        this.secondText.setTag(null);
        this.firstButton = (VectorCompatButton) bindings[3];
        this.firstButton.setTag(null);
        this.secondButton = (VectorCompatButton) bindings[4];
        this.secondButton.setTag(null);
        // Attaches this binding to the root view so it can be looked up from that view later.
        setRootTag(view_);
        this.firstClickListener = new ClickCallback(this, 1);
        this.secondClickListener = new ClickCallback(this, 2);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Only bit 2 is set here, but the text mask 3 in executeBindings also covers bit 2, so a full rebind
            // refreshes the texts as well as the listeners.
            dirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means executeBindings still has work to do.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only the Constants.DEFAULT_VALUE id is accepted, and any other id returns false. The
        // value is cast to ItemModel, so a variable of another type throws ClassCastException.
        if (Constants.DEFAULT_VALUE == variableId) {
            setItem((ItemModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setItem(ItemModel item) {
        // The field is written outside the lock. executeBindings reads it only after taking the
        // flags.
        this.item = item;
        synchronized(this) {
            dirtyFlags |= 1;
        }
        // Notifies this binding's property observers that the item changed, then schedules
        // executeBindings.
        notifyPropertyChanged(Constants.DEFAULT_VALUE);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are read and zeroed together under the lock. A setItem that lands after
            // this point leaves its bit set for the next pass instead of being lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        ItemModel item = this.item;

        CharSequence itemFirstTextValue = null;
        CharSequence itemSecondTextValue = null;
        CharSequence itemFirstButtonTextValue = null;
        CharSequence itemSecondButtonTextValue = null;
        boolean itemSecondButtonTextValueNotNull = false;
        boolean itemFirstButtonTextValueNotNull = false;

        // Mask 3 refreshes the texts on a new item (bit 1) or on a full rebind (bit 2). With a
        // null item all four texts become null and both visibility flags are false. For example,
        // an item with a first button text and a null second button text passes true for the first
        // button and false for the second.
        if ((dirtyFlags & 3) != 0) {
            if (item != null) {
                itemFirstButtonTextValue = item.getFirstButtonText();
                itemSecondTextValue = item.getSecondText();
                itemSecondButtonTextValue = item.getSecondButtonText();
                itemFirstTextValue = item.getFirstText();
            }

            itemFirstButtonTextValueNotNull = itemFirstButtonTextValue != null;
            itemSecondButtonTextValueNotNull = itemSecondButtonTextValue != null;
        }
        if ((dirtyFlags & 3) != 0) {
            TextViewBindingAdapter.setText(this.firstText, itemFirstTextValue);
            TextViewBindingAdapter.setText(this.secondText, itemSecondTextValue);
            TextViewBindingAdapter.setText(this.firstButton, itemFirstButtonTextValue);
            ViewBindingAdapter.setGoneUnless(this.firstButton, itemFirstButtonTextValueNotNull);
            TextViewBindingAdapter.setText(this.secondButton, itemSecondButtonTextValue);
            ViewBindingAdapter.setGoneUnless(this.secondButton, itemSecondButtonTextValueNotNull);
        }
        // Listeners do not depend on the item, so they are attached only on a full rebind.
        if ((dirtyFlags & 2) != 0) {
            this.firstButton.setOnClickListener(this.firstClickListener);
            this.secondButton.setOnClickListener(this.secondClickListener);
        }
    }

    @Override
    public final void onItemClick(int sourceId, View view) {
        // The ids match those given to the two ClickCallback objects in the constructor. If no
        // item is set, a click does nothing.
        switch (sourceId) {
            case 2:
                ItemModel itemObj = this.item;
                if ((itemObj != null)) {
                    itemObj.onSecondButtonClick();
                }
                break;
            case 1:
                ItemModel item = this.item;
                if ((item != null)) {
                    item.onFirstButtonClick();
                }
                break;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, because the local field count passed to super is 0.
        return false;
    }
}
