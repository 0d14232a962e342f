/*
 * Concrete link-account dialog binding that connects a LinkAccountViewModel to the dialog's views.
 * Three LiveData values from the model are observed: confirmEnabled, loading and password. Each
 * has its own dirty bit, alongside bits for a model change and a full rebind. executeBindings
 * takes and clears the bits and refreshes only the views that depend on them. Email and nickname
 * are formatted into string resources but not observed, so they refresh only when the model is set
 * or everything is invalidated. The input's text watcher writes edits back into the model's
 * password LiveData.
 */
package com.jalnovan.android.apps.ui.authentication.databinding;

import android.content.res.Resources;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.google.android.material.textfield.TextInputLayout;
import com.jalnovan.android.apps.ui.authentication.AuthenticationModes;
import com.jalnovan.android.apps.ui.authentication.LinkAccountViewModel;
import com.jalnovan.android.apps.ui.authentication.R;
import com.jalnovan.android.apps.ui.authentication.generated.callback.ClickListener;
import com.jalnovan.android.apps.ui.authentication.generated.callback.ClickListener.ClickHandler;
import com.jalnovan.androidx.binding.adapter.ViewBindingAdapter;
import com.jalnovan.androidx.widget.MeizuTextInputEditText;
import com.jalnovan.androidx.widget.VectorCompatButton;

public class LinkAccountPasswordDialogBinding extends LinkAccountDialogBinding implements ClickHandler {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Only dialog_password_layout is found by id, at slot 8; slots 0 to 7 come from binding tags.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.dialog_password_layout, 8);
    }

    private final ConstraintLayout rootLayout;
    private final LinearLayout contentLayout;
    private final TextView emailText;
    private final TextView nicknameText;
    private final FrameLayout linkedContainer;
    /**
     * Each listener forwards to handleClick with its constructor id: 2 for firstListener, 3 for
     * secondListener and 1 for thirdListener.
     */
    private final View.OnClickListener firstListener;
    private final View.OnClickListener secondListener;
    private final View.OnClickListener thirdListener;

    private InverseBindingListener emailWatcher;
    // Bits 0x1/0x2/0x4: observed fields changed, 0x8: view model changed, 0x10: full rebind.
    private long mDirtyFlags = -1L;

    private LinkAccountPasswordDialogBinding(DataBindingComponent component, View root, Object[] bindings) {
        // rawDataSize 3 reserves the observed slots 0 for confirmEnabled, 1 for loading and 2 for
        // password.
        super(component, root, 3, (VectorCompatButton) bindings[5],
                (VectorCompatButton) bindings[6], (TextInputLayout) bindings[8],
                (MeizuTextInputEditText) bindings[4]);
        // Two-way binding: copies the edited text back into the view model.
        this.emailWatcher = new InverseBindingListener() {
            @Override
            public void onChange() {
                // Runs after each edit of emailInput and stores the text into the model's password
                // LiveData. If no model or no LiveData is present, the text is dropped.
                String emailInputText = TextViewBindingAdapter.getTextString(LinkAccountPasswordDialogBinding.this.emailInput);

                LinkAccountViewModel viewModel = LinkAccountPasswordDialogBinding.this.viewModel;
                boolean viewModelNotNull = viewModel != null;
                if (viewModelNotNull) {
                    MutableLiveData<String> email = viewModel.getPassword();
                    boolean emailFieldNotNull = email != null;
                    if (emailFieldNotNull) {
                        email.setValue(emailInputText);
                    }
                }
            }
        };

        // Clears the binding tags that mapBindings used to locate each view.
        this.firstButton.setTag(null);
        this.secondButton.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);

        this.contentLayout = ((LinearLayout) bindings[1]);
        this.contentLayout.setTag(null);

        this.emailText = ((TextView) bindings[2]);
        this.emailText.setTag(null);

        this.nicknameText = ((TextView) bindings[3]);
        this.nicknameText.setTag(null);

        this.linkedContainer = ((FrameLayout) bindings[7]);
        this.linkedContainer.setTag(null);

        this.emailInput.setTag(null);

        setRootTag(root);
        // firstButton's click reaches onCancelClick (id 2). The secondButton click (id 3) and the
        // input action (id 1) both reach onConfirmClick.
        this.firstListener = new ClickListener(this, 2);
        this.secondListener = new ClickListener(this, 3);
        this.thirdListener = new ClickListener(this, 1);
        // Replaces the initial all-bits value with the full-rebind bit 0x10 and schedules the
        // first binding pass.
        invalidateAll();
    }

    public LinkAccountPasswordDialogBinding(DataBindingComponent component, View rootView) {
        // Nine slots cover the tagged views 0 to 7 and the id-mapped password layout at 8.
        this(component, rootView, mapBindings(component, rootView, 9, sIncludes, sViewsWithIds));
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns 0x10 rather than ORing it; every mask in executeBindings includes 0x10, so
            // all views refresh.
            this.mDirtyFlags = 16L;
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
            setViewModel((LinkAccountViewModel) value);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(LinkAccountViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // Bit 0x8 is part of every section mask (0x19, 0x18, 0x1a and 0x1c), so a new model
            // refreshes everything except listener setup.
            this.mDirtyFlags |= 8L;
        }
        notifyPropertyChanged(AuthenticationModes.MODE_SECONDARY);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot numbers match the updateLiveDataRegistration calls in executeBindings; an unknown
        // slot returns false and causes no rebind.
        switch (localFieldId) {
            case 0:
                return onEnableChanged((LiveData<Boolean>) object, fieldId);
            case 1:
                return onLinkEnabledChanged((LiveData<Boolean>) object, fieldId);
            case 2:
                return onEmailChanged((MutableLiveData<String>) object, fieldId);
        }
        return false;
    }

    private boolean onEnableChanged(LiveData<Boolean> liveData, int fieldId) {
        // Only a change reported under MODE_PRIMARY marks the slot dirty. The other two handlers
        // follow the same rule with bits 0x2 and 0x4.
        if (fieldId == AuthenticationModes.MODE_PRIMARY) {
            synchronized (this) {
                this.mDirtyFlags |= 0x1;
            }
            return true;
        }
        return false;
    }

    private boolean onLinkEnabledChanged(LiveData<Boolean> liveData, int fieldId) {
        if (fieldId == AuthenticationModes.MODE_PRIMARY) {
            synchronized (this) {
                this.mDirtyFlags |= 0x2;
            }
            return true;
        }
        return false;
    }

    private boolean onEmailChanged(MutableLiveData<String> liveData, int fieldId) {
        if (fieldId == AuthenticationModes.MODE_PRIMARY) {
            synchronized (this) {
                this.mDirtyFlags |= 0x4;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Flags are read and cleared under the lock, so changes arriving during binding
            // trigger another pass.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }

        LiveData<Boolean> enabled = null;
        LiveData<Boolean> linkEnabled = null;
        Boolean linkEnabledGet = null;
        boolean linkEnabledValue = false;
        String emailInputText = null;
        String email = null;
        String nickname = null;
        boolean enabledValue = false;

        LinkAccountViewModel viewModel = this.viewModel;

        if ((dirtyFlags & 0x1f) != 0) {

            // 0x19 is full rebind, model change or confirmEnabled changed. For example, a
            // confirmEnabled update alone gives flags 0x1, and 0x1 & 0x19 is nonzero.
            if ((dirtyFlags & 0x19) != 0) {


                if (viewModel != null) {
                    enabled = viewModel.getConfirmEnabled();
                }
                // Re-points slot 0 at the current model's LiveData, or clears it when there is
                // none.
                updateLiveDataRegistration(0, enabled);


                Boolean enabledGet = enabled != null ? enabled.getValue() : null;
                // safeUnbox turns a null or unset value into false, so secondButton is disabled
                // until the model provides true.
                enabledValue = ViewDataBinding.safeUnbox(enabledGet);
            }

            // 0x18 has no observed-field bit, so email and nickname refresh only on a model change
            // or a full rebind.
            if ((dirtyFlags & 0x18) != 0) {


                if (viewModel != null) {
                    email = viewModel.getEmail();
                    nickname = viewModel.getNickname();
                }

                Resources emailTextResources = this.emailText.getResources();
                // The string is formatted even with no model, in which case null is passed as the
                // format argument.
                email = emailTextResources.getString(R.string.auth_linked_account_dialog_email, email);

                Resources nicknameTextResources = this.nicknameText.getResources();
                nickname = nicknameTextResources.getString(R.string.auth_linked_account_dialog_nickname, nickname);
            }

            if ((dirtyFlags & 0x1a) != 0) {


                if (viewModel != null) {
                    linkEnabled = viewModel.getLoading();
                }
                updateLiveDataRegistration(1, linkEnabled);

                linkEnabledGet = linkEnabled != null ? linkEnabled.getValue() : null;
                // A null loading value unboxes to false, so contentLayout is enabled; while
                // loading is true it is disabled.
                Boolean notLinkEnabled = !ViewDataBinding.safeUnbox(linkEnabledGet);
                linkEnabledValue = ViewDataBinding.safeUnbox(notLinkEnabled);
            }

            if ((dirtyFlags & 0x1c) != 0) {


                MutableLiveData<String> emailField = null;

                if (viewModel != null) {
                    emailField = viewModel.getPassword();
                }

                // Slot 2 tracks the password LiveData so outside changes to it refresh the input.
                updateLiveDataRegistration(2, emailField);

                if (emailField != null) {
                    emailInputText = emailField.getValue();
                }
            }
        }
        // Click, input-action and text-watcher listeners are attached on a full rebind; a model
        // change alone does not reattach them.
        if ((dirtyFlags & 0x10) != 0) {

            firstButton.setOnClickListener(this.firstListener);
            // secondButton goes through the library ViewBindingAdapter rather than
            // setOnClickListener directly.
            ViewBindingAdapter.setOnClickedListener(this.secondButton, this.secondListener);
            com.jalnovan.androidx.binding.adapter.TextViewBindingAdapter.setOnInputMethodActionListener(this.emailInput, thirdListener);
            TextViewBindingAdapter.setTextWatcher(this.emailInput, (TextViewBindingAdapter.BeforeTextChanged) null,
                    (TextViewBindingAdapter.OnTextChanged) null, (TextViewBindingAdapter.AfterTextChanged) null,
                    this.emailWatcher);
        }
        if ((dirtyFlags & 0x19) != 0) {

            this.secondButton.setEnabled(enabledValue);
        }
        if ((dirtyFlags & 0x1a) != 0) {

            this.contentLayout.setEnabled(linkEnabledValue);
            // Receives the raw loading Boolean, which may be null, rather than the negated value
            // given to contentLayout.
            ViewBindingAdapter.setGoneUnless(this.linkedContainer, linkEnabledGet);
        }
        if ((dirtyFlags & 0x18) != 0) {

            TextViewBindingAdapter.setText(this.emailText, email);
            TextViewBindingAdapter.setText(this.nicknameText, nickname);
        }
        if ((dirtyFlags & 0x1c) != 0) {

            // A null model or password LiveData sets null text on the input.
            TextViewBindingAdapter.setText(this.emailInput, emailInputText);
        }
    }

    @Override
    public final void handleClick(int viewId, View view) {
        switch (viewId) {
            case 1:
                // Case 1 comes from the input-method action on emailInput; all cases are ignored
                // while no model is set.
                LinkAccountViewModel viewModel = this.viewModel;
                boolean viewModelNotNull = viewModel != null;
                if (viewModelNotNull) {
                    viewModel.onConfirmClick();
                }
                break;
            case 2:
                LinkAccountViewModel viewModel2 = this.viewModel;
                boolean viewModel2NotNull = viewModel2 != null;
                if (viewModel2NotNull) {
                    viewModel2.onCancelClick();
                }
                break;
            case 3:
                LinkAccountViewModel viewModel3 = this.viewModel;
                boolean viewModel3NotNull = viewModel3 != null;
                if (viewModel3NotNull) {
                    viewModel3.onConfirmClick();
                }
                break;
            default:
                break;
        }
    }

}
