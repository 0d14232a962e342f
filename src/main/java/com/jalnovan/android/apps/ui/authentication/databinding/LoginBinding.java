/*
 * Keeps a login screen's views in sync with a LoginViewModel. Six LiveData values (loading,
 * Facebook loading, Google loading, login enabled, email and password) are pushed into three
 * progress bars, two text fields and googleButton. Edits in the two text fields are written back
 * into the email and password LiveData. Each change only sets a bit in mDirtyFlags and requests a
 * rebind; executeBindings later reads and clears those bits and updates only the views they cover.
 * The password field's editor action and a tap on googleButton reach handleClick through
 * ClickListener instances, and both call login() on the view model when one is set.
 */
package com.jalnovan.android.apps.ui.authentication.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.google.android.material.textfield.TextInputLayout;
import com.jalnovan.android.apps.ui.authentication.BR;
import com.jalnovan.android.apps.ui.authentication.LoginIds;
import com.jalnovan.android.apps.ui.authentication.LoginViewModel;
import com.jalnovan.androidx.binding.adapter.TextViewBindingAdapter;
import com.jalnovan.androidx.binding.adapter.ViewBindingAdapter;
import com.jalnovan.androidx.widget.MeizuTextInputEditText;
import com.jalnovan.androidx.widget.VectorCompatButton;

public class LoginBinding extends LoginFragmentBinding implements com.jalnovan.android.apps.ui.authentication.generated.callback.ClickListener.ClickHandler {

    /**
     * No included layouts, so mapBindings is given null here.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps the ids of views that have no bound expressions to slots 7 to 14 of the bindings array;
     * slots 0 to 6 hold the views that take part in binding.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(LoginIds.ViewIds.app_logo, 7);
        sViewsWithIds.put(LoginIds.ViewIds.guideline, 8);
        sViewsWithIds.put(LoginIds.ViewIds.login_email_layout, 9);
        sViewsWithIds.put(LoginIds.ViewIds.login_password_layout, 10);
        sViewsWithIds.put(LoginIds.ViewIds.tv_forgot_password, 11);
        sViewsWithIds.put(LoginIds.ViewIds.authentication_or, 12);
        sViewsWithIds.put(LoginIds.ViewIds.facebook_signin_button, 13);
        sViewsWithIds.put(LoginIds.ViewIds.google_signin_button, 14);
    }
    // views
    @NonNull
    private final ScrollView scrollView;
    @NonNull
    private final ProgressBar loginProgress;
    @NonNull
    private final ProgressBar googleProgress;
    @NonNull
    private final ProgressBar facebookProgress;
    // listeners
    @NonNull
    private final android.view.View.OnClickListener firstClickListener;
    /**
     * Carries id 2 and is attached to googleButton; firstClickListener carries id 1 and is
     * attached to the password field's editor action.
     */
    @NonNull
    private final android.view.View.OnClickListener secondClickListener;
    // Inverse Binding Event Handlers
    private InverseBindingListener emailWatcher = new InverseBindingListener() {
        @Override
        public void onChange() {
            // writes the edited text back into viewModel.getEmail()
            String emailGet = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(usernameInput);
            // The view model is read when the edit happens, not when the watcher is created. If
            // the view model or its email LiveData is null, the typed text is not stored anywhere.
            final LoginViewModel viewModel = LoginBinding.this.viewModel;
            // viewModel != null
            final boolean viewModelJavaLangObjectNull = (viewModel) != (null);
            // viewModel.getEmail()
            final MutableLiveData<String> emailJavaLangObjectNull = viewModelJavaLangObjectNull ? viewModel.getEmail() : null;
            // viewModel.getEmail() != null
            final boolean emailJavaLangObjectNullJavaLangObjectNull = (emailJavaLangObjectNull) != (null);

            if (emailJavaLangObjectNullJavaLangObjectNull) {

                // This binding observes the same LiveData under id 3, so this write sets bit 0x8
                // and schedules another pass that sends the value back to usernameInput.
                emailJavaLangObjectNull.setValue(emailGet);
            }
        }
    };
    private InverseBindingListener passwordWatcher = new InverseBindingListener() {
        @Override
        public void onChange() {
            // writes the edited text back into viewModel.getPassword()
            String passwordGet = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(passwordInput);
            // viewModel.getPassword()
            final MutableLiveData<String> passwordJavaLangObjectNull = viewModel != null ? viewModel.getPassword() : null;
            // viewModel.getPassword() != null
            final boolean passwordJavaLangObjectNullJavaLangObjectNull = (passwordJavaLangObjectNull) != (null);

            // Same path as the email watcher, using the password LiveData observed under id 4. A
            // null view model or a null password LiveData drops the edit.
            if (passwordJavaLangObjectNullJavaLangObjectNull) {
                passwordJavaLangObjectNull.setValue(passwordGet);
            }
        }
    };
    // one bit per observed value; 0x40 is the view model, 0x80 the first binding
    private long mDirtyFlags = -1L;

    /**
     * 15 is the size of the bindings array, covering slots 0 to 14.
     */
    public LoginBinding(@NonNull final DataBindingComponent bindingComponent, @NonNull final View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private LoginBinding(final DataBindingComponent bindingComponent, final View root, final Object[] bindings) {
        // 6 is the number of observable fields, matching the local ids 0 to 5 used by
        // updateLiveDataRegistration and onFieldChange. Each cast assumes the layout holds that
        // view type in that slot; otherwise it throws ClassCastException.
        super(bindingComponent, root, 6
                , (ImageView) bindings[7]
                , (TextView) bindings[12]
                , (MeizuTextInputEditText) bindings[1]
                , (VectorCompatButton) bindings[13]
                , (VectorCompatButton) bindings[14]
                , (Guideline) bindings[8]
                , (TextInputLayout) bindings[9]
                , (TextInputLayout) bindings[10]
                , (MeizuTextInputEditText) bindings[2]
                , (VectorCompatButton) bindings[3]
                , (TextView) bindings[11]
        );
        // Clears the tags that marked these views for binding once they have been mapped.
        this.usernameInput.setTag(null);
        this.scrollView = (ScrollView) bindings[0];
        this.scrollView.setTag(null);
        this.loginProgress = (ProgressBar) bindings[4];
        this.loginProgress.setTag(null);
        this.googleProgress = (ProgressBar) bindings[5];
        this.googleProgress.setTag(null);
        this.facebookProgress = (ProgressBar) bindings[6];
        this.facebookProgress.setTag(null);
        this.passwordInput.setTag(null);
        this.googleButton.setTag(null);
        // Links the root view to this binding so the binding can be looked up again from it.
        setRootTag(root);
        // listeners
        this.firstClickListener = new com.jalnovan.android.apps.ui.authentication.generated.callback.ClickListener(this, 1);
        this.secondClickListener = new com.jalnovan.android.apps.ui.authentication.generated.callback.ClickListener(this, 2);
        // The field initializer set all bits, but invalidateAll overwrites them with 0x80 alone.
        // Every mask in executeBindings includes 0x80, so the first pass binds every view and
        // attaches the watchers and listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The lock guards mDirtyFlags against a write racing the read-and-clear in
        // executeBindings.
        synchronized (this) {
                mDirtyFlags = 0x80L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit means a pass is still owed, including the constructor's 0x80 before the
            // first pass.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(final int variableId, @Nullable final Object variable)  {
        boolean variableSet = true;
        // Only the viewModel variable is known. Any other id returns false so the caller can tell
        // the variable was not applied, and a value of the wrong type makes the cast throw.
        if (BR.viewModel == variableId) {
                setViewModel((LoginViewModel) variable);
        }
        else {
                variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable final LoginViewModel viewModel) {
        // The field is written before the bit is set, so the next pass sees the new model. Bit
        // 0x40 is in every mask, so that pass fetches and re-registers all six LiveData values; a
        // null model sends null or false to every view.
        this.viewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        // localFieldId is the id passed to updateLiveDataRegistration: 0 loading, 1 Facebook
        // loading, 2 login enabled, 3 email, 4 password, 5 Google loading. Returning true asks the
        // base class to rebind; an unknown id returns false.
        switch (localFieldId) {
            case 0:
                return onChangeLoadingState((MutableLiveData<Boolean>) object, fieldId);
            case 1:
                return onChangeFacebookLoading((MutableLiveData<Boolean>) object, fieldId);
            case 2:
                return onChangeLoginEnabled((LiveData<Boolean>) object, fieldId);
            case 3:
                return onChangeEmail((MutableLiveData<String>) object, fieldId);
            case 4:
                return onChangePassword((MutableLiveData<String>) object, fieldId);
            case 5:
                return onChangeGoogleLoading((MutableLiveData<Boolean>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeLoadingState(final MutableLiveData<Boolean> ViewModelLoadingState, final int fieldId) {
        // Only a whole-value change (BR._all) marks bit 0x1; any other fieldId is ignored and no
        // rebind is requested.
        if (fieldId == BR._all) {
            synchronized (this) {
                    mDirtyFlags |= 0x1L;
                return true;
            }
        }
        return false;
    }
    private boolean onChangeFacebookLoading(final MutableLiveData<Boolean> ViewModelFacebookLoading, final int fieldId) {
        // Bit 0x2 is tested by mask 0xc2, which covers only facebookProgress.
        if (fieldId == BR._all) {
            synchronized (this) {
                    mDirtyFlags |= 0x2L;
                return true;
            }
        }
        return false;
    }
    private boolean onChangeLoginEnabled(final LiveData<Boolean> ViewModelLoginEnabled, final int fieldId) {
        // Bit 0x4 is tested by mask 0xc4, which re-evaluates googleButton's enabled state.
        if (fieldId == BR._all) {
            synchronized (this) {
                    mDirtyFlags |= 0x4L;
                return true;
            }
        }
        return false;
    }
    private boolean onChangeEmail(final MutableLiveData<String> ViewModelEmail, final int fieldId) {
        // Bit 0x8 is tested by mask 0xc8, which re-sends the email text to usernameInput.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
                return true;
            }
        }
        return false;
    }
    private boolean onChangePassword(final MutableLiveData<String> ViewModelPassword, final int fieldId) {
        // Bit 0x10 is tested by mask 0xd0, which re-sends the password text to passwordInput.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
                return true;
            }
        }
        return false;
    }
    private boolean onChangeGoogleLoading(final MutableLiveData<Boolean> ViewModelGoogleLoading, final int fieldId) {
        // Bit 0x20 is tested by mask 0xe0, which covers only googleProgress.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and cleared under the lock, and binding happens outside it. A
        // change that arrives during the pass sets a fresh bit and is handled in a later pass
        // instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // viewModel.getLoadingState()
        MutableLiveData<Boolean> ViewModelLoadingState = null;
        // viewModel.getLoginEnabled()
        LiveData<Boolean> ViewModelLoginEnabled = null;
        // viewModel.getPassword()
        MutableLiveData<String> ViewModelPassword = null;
        // viewModel.getEmail()
        MutableLiveData<String> ViewModelEmail = null;
        // viewModel.getFacebookLoading()
        MutableLiveData<Boolean> ViewModelFacebookLoading = null;
        // viewModel.getGoogleLoading()
        MutableLiveData<Boolean> ViewModelGoogleLoading = null;
        // inverted loading state
        boolean viewModelLoadingStateViewModelBooleanFalse = false;
        // The model is read once into a local, so every block below uses the same model even if
        // setViewModel runs during this pass.
        LoginViewModel viewModel = this.viewModel;
        // loading state value
        java.lang.Boolean viewModelLoadingStateViewModelBoolean = null;
        // login enabled value, unboxed
        boolean viewModelLoginEnabledViewModelBoolean = false;
        // email value
        java.lang.String viewModelEmail = null;
        // password value
        java.lang.String viewModelPassword = null;
        // facebook loading value
        java.lang.Boolean viewModelFacebookLoadingViewModelBoolean = null;
        // google loading value
        java.lang.Boolean viewModelGoogleLoadingViewModelBoolean = null;

        // Calculates data and sets data to UI component, working only with the changes.
        if ((dirtyFlags & 0xffL) != 0) {
            // 0xc1 is the loading bit 0x1 plus 0x40 (view model) plus 0x80 (full rebind). For
            // example, a lone setViewModel leaves 0x40, which matches all six masks, so every
            // value is fetched again.
            if ((dirtyFlags & 0xc1L) != 0) {
                ViewModelLoadingState = viewModel != null ? viewModel.getLoadingState() : null;
                // Registering under id 0 replaces whatever LiveData was observed there before, so
                // an old model's loading value no longer reaches onChangeLoadingState. A null
                // argument just stops observing.
                updateLiveDataRegistration(0, ViewModelLoadingState);
                // safeUnbox turns null into false. A loading value of null or false therefore
                // yields true for the inverted flag, and only true yields false.
                viewModelLoadingStateViewModelBoolean = ViewModelLoadingState != null ? ViewModelLoadingState.getValue() : null;
                // the login button is clickable only while not loading
                viewModelLoadingStateViewModelBooleanFalse = ViewDataBinding.safeUnbox(viewModelLoadingStateViewModelBoolean) == false;
            }
            if ((dirtyFlags & 0xc2L) != 0) {
                ViewModelFacebookLoading = viewModel != null ? viewModel.getFacebookLoading() : null;
                updateLiveDataRegistration(1, ViewModelFacebookLoading);
                // The value stays boxed, so a missing LiveData or an unset value reaches
                // setGoneUnless as null.
                viewModelFacebookLoadingViewModelBoolean = ViewModelFacebookLoading != null ? ViewModelFacebookLoading.getValue() : null;
            }
            if ((dirtyFlags & 0xc4L) != 0) {
                ViewModelLoginEnabled = viewModel != null ? viewModel.getLoginEnabled() : null;
                updateLiveDataRegistration(2, ViewModelLoginEnabled);
                // A null LiveData or a null value unboxes to false, which later disables
                // googleButton.
                viewModelLoginEnabledViewModelBoolean = ViewDataBinding.safeUnbox(ViewModelLoginEnabled != null ? ViewModelLoginEnabled.getValue() : null);
            }
            if ((dirtyFlags & 0xc8L) != 0) {
                ViewModelEmail = viewModel != null ? viewModel.getEmail() : null;
                updateLiveDataRegistration(3, ViewModelEmail);
                // With no model or no email LiveData, viewModelEmail stays null, and that null is
                // still written to usernameInput.
                if (ViewModelEmail != null) {
                    viewModelEmail = ViewModelEmail.getValue();
                }
            }
            if ((dirtyFlags & 0xd0L) != 0) {
                ViewModelPassword = viewModel != null ? viewModel.getPassword() : null;
                updateLiveDataRegistration(4, ViewModelPassword);
                // Same rule as email: a missing password LiveData leaves null, which is still
                // written to passwordInput.
                if (ViewModelPassword != null) {
                    viewModelPassword = ViewModelPassword.getValue();
                }
            }
            if ((dirtyFlags & 0xe0L) != 0) {
                ViewModelGoogleLoading = viewModel != null ? viewModel.getGoogleLoading() : null;
                updateLiveDataRegistration(5, ViewModelGoogleLoading);
                viewModelGoogleLoadingViewModelBoolean = ViewModelGoogleLoading != null ? ViewModelGoogleLoading.getValue() : null;
            }
        }
        // Uses the same mask as the email fetch, so the text is re-set only when the email value
        // changed, the model changed, or everything was invalidated.
        if ((dirtyFlags & 0xc8L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.usernameInput, viewModelEmail);
        }
        // Only a full rebind (0x80) attaches these. A new view model does not reattach them, and
        // they do not need it because the watchers read this.viewModel on every edit.
        if ((dirtyFlags & 0x80L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.usernameInput, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged) null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged) null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged) null, emailWatcher);
            // An editor action on the password field goes through firstClickListener to
            // handleClick with id 1.
            TextViewBindingAdapter.setOnInputMethodActionListener(this.passwordInput, firstClickListener);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.passwordInput, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged) null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged) null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged) null, passwordWatcher);
        }
        if ((dirtyFlags & 0xc1L) != 0) {
            // Passes the boxed loading value, which may be null, as it stands.
            ViewBindingAdapter.setGoneUnless(this.loginProgress, ((viewModelLoadingStateViewModelBoolean)));

            // Attaches secondClickListener (id 2) and sets clickability from the inverted loading
            // value. While loading is true, googleButton is not clickable.
            androidx.databinding.adapters.ViewBindingAdapter.setOnClick(this.googleButton, this.secondClickListener, viewModelLoadingStateViewModelBooleanFalse);
        }
        if ((dirtyFlags & 0xe0L) != 0) {
            ViewBindingAdapter.setGoneUnless(this.googleProgress, ((viewModelGoogleLoadingViewModelBoolean)));
        }
        if ((dirtyFlags & 0xc2L) != 0) {
            ViewBindingAdapter.setGoneUnless(this.facebookProgress, ((viewModelFacebookLoadingViewModelBoolean)));
        }
        if ((dirtyFlags & 0xd0L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.passwordInput, viewModelPassword);
        }
        if ((dirtyFlags & 0xc4L) != 0) {
            // Enabled state comes from loginEnabled and clickability from loading, so a tap
            // reaches login() only when loginEnabled is true and loading is not true.
            this.googleButton.setEnabled(viewModelLoginEnabledViewModelBoolean);
        }
    }

    // 1: editor action on the password field, 2: click on the login button
    @Override
    public final void handleClick(final int sourceId, final android.view.View callbackArg_0) {
        // Both ids do the same thing: call login() on the current model, or do nothing when it is
        // null. Any other sourceId is ignored.
        if (sourceId == 1) {
            // viewModel != null
            final boolean resolveJavaLangObjectNull1 = (viewModel) != (null);

            if (resolveJavaLangObjectNull1) {
                viewModel.login();
            }
        }
        else if(sourceId == 2){
            // viewModel != null
            final boolean resolveJavaLangObjectNull1 = (viewModel) != (null);

            if (resolveJavaLangObjectNull1) {
                viewModel.login();
            }

        }
    }
}
