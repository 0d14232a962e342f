/*
 * Concrete forgot-password binding that connects a ForgotPasswordViewModel's observable email
 * field to the email input in both directions and routes two button clicks to the model.
 * setViewModel, invalidateAll and field-change callbacks only set bits in mDirtyFlags and request
 * a rebind. executeBindings later takes and clears those bits and refreshes only the parts they
 * name. The inverse listener copies each edit back into the model's field, and executeBindings
 * re-registers that field so later model-side changes mark the binding dirty again.
 */
package com.jalnovan.android.apps.ui.authentication.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.google.android.material.textfield.TextInputLayout;
import com.jalnovan.android.apps.ui.authentication.AuthenticationModes;
import com.jalnovan.android.apps.ui.authentication.R;
import com.jalnovan.android.apps.ui.authentication.generated.callback.ClickListener;
import com.jalnovan.android.apps.ui.authentication.generated.callback.ClickListener.ClickHandler;
import com.jalnovan.android.apps.ui.authentication.password.ForgotPasswordViewModel;
import com.jalnovan.androidx.widget.MeizuTextInputEditText;

public class ForgotPasswordFragmentBinding extends ForgotPasswordBinding implements ClickHandler {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps the ids of views that have no binding expressions to slots 4 to 9 of the array that
     * mapBindings fills. Slots 0 to 3 hold the tagged root, the email input and the two buttons.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.appBar, 4);
        sViewsWithIds.put(R.id.pb_loading, 5);
        sViewsWithIds.put(R.id.text, 6);
        sViewsWithIds.put(R.id.layout_input, 7);
        sViewsWithIds.put(R.id.et_layout, 8);
        sViewsWithIds.put(R.id.tv_forgot_email, 9);
    }

    /**
     * Root view at slot 0, kept so its binding tag can be cleared in the constructor.
     */
    private final CoordinatorLayout coordinatorLayout;
    /**
     * Both listeners forward to handleClick with the id given in the constructor: 2 for this one
     * and 1 for submitListener.
     */
    private final View.OnClickListener resendListener;
    private final View.OnClickListener submitListener;

    /**
     * Attached to emailInput on a full rebind, which is when flag 0x4 is set.
     */
    private InverseBindingListener emailWatcher;
    // Bit 0x1: email field changed, 0x2: view model changed, 0x4: full rebind.
    private long mDirtyFlags = -1L;

    private ForgotPasswordFragmentBinding(DataBindingComponent component, View root, Object[] bindings) {
        // rawDataSize 1 reserves the single observed-field slot, local id 0, that executeBindings
        // uses for the model's email field.
        super(component, root, 1, (View) bindings[4],
                (Button) bindings[2], (Button) bindings[3], (MeizuTextInputEditText) bindings[1],
                (TextInputLayout) bindings[8], (LinearLayout) bindings[7],
                (ProgressBar) bindings[5], (TextView) bindings[6], (TextView) bindings[9]);

        // Two-way binding: copies the edited text back into the view model.
        this.emailWatcher = new InverseBindingListener() {
            @Override
            public void onChange() {
                // Runs after each edit. If no model or no email field is present, the text is
                // dropped rather than stored.
                String emailInputText = TextViewBindingAdapter.getTextString(ForgotPasswordFragmentBinding.this.emailInput);

                ForgotPasswordViewModel viewModel = ForgotPasswordFragmentBinding.this.viewModel;
                boolean viewModelNotNull = viewModel != null;
                if (viewModelNotNull) {
                    ObservableField<String> email = viewModel.getEmail();
                    boolean emailFieldNotNull = email != null;
                    if (emailFieldNotNull) {
                        email.set(emailInputText);
                    }
                }
            }
        };

        // Clears the binding tags that mapBindings used to locate these views.
        this.submitButton.setTag(null);
        this.cancelButton.setTag(null);
        this.emailInput.setTag(null);
        this.coordinatorLayout = (CoordinatorLayout) bindings[0];
        this.coordinatorLayout.setTag(null);
        setRootTag(root);
        // The id passed here selects the branch in handleClick: 2 calls onSendContinueButtonClick
        // and 1 calls onSendButtonClick.
        this.resendListener = new ClickListener(this, 2);
        this.submitListener = new ClickListener(this, 1);
        // Replaces the initial all-bits value with the full-rebind bit and schedules the first
        // executeBindings.
        invalidateAll();
    }

    public ForgotPasswordFragmentBinding(DataBindingComponent component, View root) {
        // Ten slots cover the tagged views 0 to 3 and the id-mapped views 4 to 9.
        this(component, root, mapBindings(component, root, 10, sIncludes, sViewsWithIds));
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, so earlier bits are dropped; 0x4 alone already makes
            // executeBindings refresh everything.
            mDirtyFlags = 0x4L;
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
        // Only MODE_SECONDARY is accepted, and it carries the view model. Any other id returns
        // false, so the caller knows the value was not consumed.
        if (AuthenticationModes.MODE_SECONDARY == variableId) {
            setViewModel((ForgotPasswordViewModel) value);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(ForgotPasswordViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // Marks the model as changed so the pending executeBindings re-reads the email field
            // from the new model.
            this.mDirtyFlags |= 0x2;
        }
        // Notifies observers under the same id that setVariable accepts.
        notifyPropertyChanged(AuthenticationModes.MODE_SECONDARY);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local id 0 is the email field registered in executeBindings; changes reported for any
        // other slot are ignored.
        return localFieldId == 0 && onEmailChanged((ObservableField<String>) object, fieldId);
    }

    private boolean onEmailChanged(ObservableField<String> emailField, int fieldId) {
        // Only a change reported under MODE_PRIMARY marks the email dirty, and returning true
        // tells the runtime a rebind is needed.
        if (fieldId == AuthenticationModes.MODE_PRIMARY) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Flags are read and cleared in one locked step, so bits set by another thread while
            // binding runs are kept for the next pass.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        ObservableField<String> email = null;
        String emailInputText = null;

        ForgotPasswordViewModel viewModel = this.viewModel;

        // Any of the three bits re-reads the email. For example, after setViewModel on a fresh
        // binding the flags are 0x4 | 0x2 = 0x6, and 0x6 & 0x7 is nonzero.
        if ((dirtyFlags & 0x7) != 0) {

            if (viewModel != null) {
                email = viewModel.getEmail();
            }
            // Moves the slot-0 listener to the current model's field, or clears it when the model
            // or field is null, so onFieldChange tracks the field now in use.
            updateRegistration(0, email);

            if (email != null) {
                emailInputText = email.get();
            }
        }
        // Listeners and the text watcher are attached on a full rebind; a pass with only 0x1 or
        // 0x2 set leaves them in place.
        if ((dirtyFlags & 0x4) != 0) {

            this.submitButton.setOnClickListener(this.submitListener);
            this.cancelButton.setOnClickListener(this.resendListener);
            TextViewBindingAdapter.setTextWatcher(this.emailInput, (TextViewBindingAdapter.BeforeTextChanged) null,
                    (TextViewBindingAdapter.OnTextChanged) null, (TextViewBindingAdapter.AfterTextChanged) null,
                    this.emailWatcher);
        }
        if ((dirtyFlags & 0x7) != 0) {

            // A null model or field puts null text into the input.
            TextViewBindingAdapter.setText(this.emailInput, emailInputText);
        }
    }

    @Override
    public final void handleClick(int viewId, View view) {
        switch(viewId) {
            case 1: {
                // Clicks are ignored while no model is set.
                ForgotPasswordViewModel viewModel = this.viewModel;
                boolean viewModelNotNull = viewModel != null;
                if (viewModelNotNull) {
                    viewModel.onSendButtonClick();
                }
                break;
            }
            case 2: {
                ForgotPasswordViewModel viewModel = this.viewModel;
                boolean viewModelNotNull = viewModel != null;
                if (viewModelNotNull) {
                    viewModel.onSendContinueButtonClick();
                }
                break;
            }
        }
    }
}
