/*
 * Abstract binding for the auth_dialog_link_account layout. It exposes four of its views and the
 * current LinkAccountViewModel. Its static inflate methods ask the data-binding runtime to build
 * the concrete subclass. That subclass implements setViewModel, which decides how the model is
 * stored and when the views refresh.
 */
package com.jalnovan.android.apps.ui.authentication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputLayout;
import com.jalnovan.android.apps.ui.authentication.LinkAccountViewModel;
import com.jalnovan.android.apps.ui.authentication.R;
import com.jalnovan.androidx.widget.MeizuTextInputEditText;
import com.jalnovan.androidx.widget.VectorCompatButton;

public abstract class LinkAccountDialogBinding extends ViewDataBinding {

    /**
     * Returned by getViewModel and read by subclasses during binding; it stays null until a
     * subclass assigns it.
     */
    protected LinkAccountViewModel viewModel;

    public final MeizuTextInputEditText emailInput;
    public final TextInputLayout passwordLayout;
    public final VectorCompatButton secondButton;
    public final VectorCompatButton firstButton;

    /**
     * Takes views that a subclass has already located. rawDataSize goes to ViewDataBinding as the
     * number of observed-field slots that subclass registers.
     */
    protected LinkAccountDialogBinding(Object component, View root, int rawDataSize,
            VectorCompatButton firstButton,
            VectorCompatButton secondButton,
            TextInputLayout passwordLayout,
            MeizuTextInputEditText emailInput) {
        super(component, root, rawDataSize);
        this.firstButton = firstButton;
        this.secondButton = secondButton;
        this.passwordLayout = passwordLayout;
        this.emailInput = emailInput;
    }

    public static LinkAccountDialogBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Uses the default DataBindingComponent from DataBindingUtil.
        return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static LinkAccountDialogBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent, Object component) {
        // inflateInternal returns the binding the runtime maps to this layout, cast to this type.
        return ViewDataBinding.inflateInternal(inflater, R.layout.auth_dialog_link_account, parent, attachToParent, component);
    }

    public LinkAccountViewModel getViewModel() {
        return viewModel;
    }

    /**
     * Implementations schedule a rebind instead of updating views directly.
     */
    public abstract void setViewModel(LinkAccountViewModel viewModel);
}
