/*
 * Concrete binding for a confirm layout driven by an AcknowledgeViewModel. It shows the model's
 * message in a text view and sends two button clicks to the model's confirm and cancel handlers.
 * setViewModel and invalidateAll set bits in mDirtyFlags and request a rebind; executeBindings
 * takes and clears those bits and updates what they name. No observable field is registered, so a
 * message change inside the model appears only after the model is set again or all bindings are
 * invalidated.
 */
package com.jalnovan.android.apps.ui.authentication.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.jalnovan.android.apps.ui.authentication.AcknowledgeViewModel;
import com.jalnovan.android.apps.ui.authentication.AuthenticationModes;
import com.jalnovan.android.apps.ui.authentication.generated.callback.ClickListener;
import com.jalnovan.android.apps.ui.authentication.generated.callback.ClickListener.ClickHandler;
import com.jalnovan.androidx.widget.VectorCompatButton;
import com.jalnovan.androidx.widget.VectorCompatTextView;

public class LinkAccountConfirmBinding extends AuthViewModelBinding implements ClickHandler {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Null because all four views are found through their binding tags, none by id.
     */
    private static final SparseIntArray sViewsWithIds = null;

    private final LinearLayout rootLayout;
    private final VectorCompatTextView emailText;
    private final VectorCompatButton confirmButton;
    private final VectorCompatButton cancelButton;

    private final View.OnClickListener confirmListener;
    private final View.OnClickListener cancelListener;

    // Bit 0x1: view model changed, bit 0x2: full rebind.
    private long mDirtyFlags = -1L;

    /**
     * Four slots hold the tagged root, text view and two buttons in that order.
     */
    public LinkAccountConfirmBinding(DataBindingComponent component, View root) {
        this(component, root, mapBindings(component, root, 4, sIncludes, sViewsWithIds));
    }

    private LinkAccountConfirmBinding(DataBindingComponent component, View root, Object[] bindings) {
        // rawDataSize 0 registers no observed fields, which matches onFieldChange always returning
        // false.
        super(component, root, 0);

        this.rootLayout = ((LinearLayout) bindings[0]);
        this.rootLayout.setTag(null);

        this.emailText = ((VectorCompatTextView) bindings[1]);
        this.emailText.setTag(null);

        this.confirmButton = ((VectorCompatButton) bindings[2]);
        this.confirmButton.setTag(null);

        this.cancelButton = ((VectorCompatButton) bindings[3]);
        this.cancelButton.setTag(null);

        setRootTag(root);
        // The ids choose the handleClick branch: 1 calls onConfirmClick and 2 calls onCancelClick.
        this.confirmListener = new ClickListener(this, 1);
        this.cancelListener = new ClickListener(this, 2);
        // Replaces the initial all-bits value with the full-rebind bit and schedules the first
        // binding pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs; 0x2 alone makes executeBindings refresh the text and attach
            // both listeners.
            this.mDirtyFlags = 0x2;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        boolean variableSet = true;
        // Only MODE_SECONDARY is accepted, as the view model; any other id returns false.
        if (AuthenticationModes.MODE_SECONDARY == variableId) {
            setViewModel((AcknowledgeViewModel) value);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(AcknowledgeViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // Marks the model as changed so the next pass re-reads its message.
            this.mDirtyFlags |= 0x1;
        }
        notifyPropertyChanged(AuthenticationModes.MODE_SECONDARY);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Flags are read and cleared under the lock, so bits set during binding are kept for
            // the next pass.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        CharSequence email = null;

        AcknowledgeViewModel viewModel = this.viewModel;

        // Either bit re-reads the message. With no model the text stays null and the view is
        // cleared.
        if ((dirtyFlags & 0x3) != 0 && viewModel != null) {
            email = viewModel.getMessage();
        }

        if ((dirtyFlags & 0x3) != 0) {
            TextViewBindingAdapter.setText(this.emailText, email);
        }

        // Click listeners are attached on a full rebind; a model change alone (0x1) does not
        // reattach them.
        if ((dirtyFlags & 0x2) != 0) {
            this.confirmButton.setOnClickListener(this.confirmListener);
            this.cancelButton.setOnClickListener(this.cancelListener);
        }
    }

    @Override
    public final void handleClick(int viewId, View view) {
        switch(viewId) {
            case 1: {
                // Clicks are ignored while no model is set.
                AcknowledgeViewModel viewModel = this.viewModel;
                boolean viewModelNotNull = viewModel != null;
                if (viewModelNotNull) {
                    viewModel.onConfirmClick();
                }
                break;
            }
            case 2: {
                AcknowledgeViewModel viewModel = this.viewModel;
                boolean viewModelNotNull = viewModel != null;
                if (viewModelNotNull) {
                    viewModel.onCancelClick();
                }
                break;
            }
        }
    }


}
