/*
 * Abstract binding for the auth_fragment_forgot_password layout. It holds final references to that
 * layout's views and the current ForgotPasswordViewModel. Its static inflate methods ask the
 * data-binding runtime to build the concrete subclass. That subclass implements setViewModel,
 * which decides how the model is stored and when the views refresh.
 */
package com.jalnovan.android.apps.ui.authentication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputLayout;
import com.jalnovan.android.apps.ui.authentication.R;
import com.jalnovan.android.apps.ui.authentication.password.ForgotPasswordViewModel;
import com.jalnovan.androidx.widget.MeizuTextInputEditText;

public abstract class ForgotPasswordBinding extends ViewDataBinding {

    /**
     * Returned by getViewModel and read by subclasses during binding; it stays null until a
     * subclass assigns it in setViewModel.
     */
    protected ForgotPasswordViewModel viewModel;

    public final TextView messageText;
    public final Button submitButton;
    public final MeizuTextInputEditText emailInput;
    public final TextInputLayout emailLayout;
    public final LinearLayout inputLayout;
    public final Button cancelButton;
    public final ProgressBar loadingProgress;
    public final TextView forgotEmailText;
    public final View appBar;

    /**
     * Takes views that a subclass has already located. rawDataSize goes straight to
     * ViewDataBinding as the number of observed-field slots that subclass registers.
     */
    protected ForgotPasswordBinding(Object component, View root, int rawDataSize,
            View appBar,
            Button submitButton,
            Button cancelButton,
            MeizuTextInputEditText emailInput,
            TextInputLayout emailLayout,
            LinearLayout inputLayout,
            ProgressBar loadingProgress,
            TextView messageText,
            TextView forgotEmailText) {
        super(component, root, rawDataSize);
        this.appBar = appBar;
        this.submitButton = submitButton;
        this.cancelButton = cancelButton;
        this.emailInput = emailInput;
        this.emailLayout = emailLayout;
        this.inputLayout = inputLayout;
        this.loadingProgress = loadingProgress;
        this.messageText = messageText;
        this.forgotEmailText = forgotEmailText;
    }


    /**
     * Uses the default DataBindingComponent from DataBindingUtil, so callers need not pass one.
     */
    public static ForgotPasswordBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ForgotPasswordBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent, Object component) {
        // inflateInternal inflates the layout and returns the binding the runtime maps to it, cast
        // to this type.
        return ViewDataBinding.inflateInternal(inflater, R.layout.auth_fragment_forgot_password, parent, attachToParent, component);
    }

    public ForgotPasswordViewModel getViewModel() {
        return viewModel;
    }

    /**
     * Implementations store the model and schedule a rebind, so views update on the next binding
     * pass rather than at once.
     */
    public abstract void setViewModel(ForgotPasswordViewModel viewModel);
}
