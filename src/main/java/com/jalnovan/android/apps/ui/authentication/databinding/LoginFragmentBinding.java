/*
 * Abstract binding for the auth_fragment_login layout. It exposes the layout's views as final
 * fields and holds the current LoginViewModel. Its static inflate methods ask the data-binding
 * runtime to build the concrete subclass for the layout. That subclass implements setViewModel,
 * which decides how the model is stored and when the views refresh; this type offers no getter for
 * the model.
 */
package com.jalnovan.android.apps.ui.authentication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputLayout;
import com.jalnovan.android.apps.ui.authentication.LoginViewModel;
import com.jalnovan.android.apps.ui.authentication.R;
import com.jalnovan.androidx.widget.MeizuTextInputEditText;
import com.jalnovan.androidx.widget.VectorCompatButton;

public abstract class LoginFragmentBinding extends ViewDataBinding {

    /**
     * Left for subclasses to assign and read during binding; it stays null until setViewModel
     * stores a model.
     */
    protected LoginViewModel viewModel;

    public final ImageView logoImage;
    public final TextView appTitle;
    public final MeizuTextInputEditText usernameInput;
    public final VectorCompatButton registerButton;
    public final VectorCompatButton forgotButton;
    public final Guideline guideline;
    public final TextInputLayout usernameLayout;
    public final TextInputLayout passwordLayout;
    public final MeizuTextInputEditText passwordInput;
    public final VectorCompatButton googleButton;
    public final TextView footerText;

    /**
     * Takes views that a subclass has already located and keeps each in a public final field.
     * rawDataSize goes to ViewDataBinding as the number of observed-field slots that subclass
     * registers.
     */
    protected LoginFragmentBinding(Object component, View root, int rawDataSize,
            ImageView logoImage,
            TextView appTitle,
            MeizuTextInputEditText usernameInput,
            VectorCompatButton registerButton,
            VectorCompatButton forgotButton,
            Guideline guideline,
            TextInputLayout usernameLayout,
            TextInputLayout passwordLayout,
            MeizuTextInputEditText passwordInput,
            VectorCompatButton googleButton,
            TextView footerText) {
        super(component, root, rawDataSize);
        this.logoImage = logoImage;
        this.appTitle = appTitle;
        this.usernameInput = usernameInput;
        this.registerButton = registerButton;
        this.forgotButton = forgotButton;
        this.guideline = guideline;
        this.usernameLayout = usernameLayout;
        this.passwordLayout = passwordLayout;
        this.passwordInput = passwordInput;
        this.googleButton = googleButton;
        this.footerText = footerText;
    }


    /**
     * Uses the default DataBindingComponent from DataBindingUtil, so callers need not pass one.
     */
    public static LoginFragmentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static LoginFragmentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent, Object component) {
        // inflateInternal inflates auth_fragment_login and returns the binding the runtime maps to
        // it, cast to this type.
        return ViewDataBinding.inflateInternal(inflater, R.layout.auth_fragment_login, parent, attachToParent, component);
    }

    /**
     * Implementations store the model and schedule a rebind, so views update on the next binding
     * pass.
     */
    public abstract void setViewModel(LoginViewModel viewModel);
}
