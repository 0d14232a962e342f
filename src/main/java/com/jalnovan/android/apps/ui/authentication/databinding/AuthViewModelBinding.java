/*
 * Abstract data-binding base that keeps an AcknowledgeViewModel in a protected field for
 * subclasses to read while binding. Its constructor only forwards to ViewDataBinding.
 */
package com.jalnovan.android.apps.ui.authentication.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.jalnovan.android.apps.ui.authentication.AcknowledgeViewModel;

public abstract class AuthViewModelBinding extends ViewDataBinding {

    protected AcknowledgeViewModel viewModel;

    protected AuthViewModelBinding(Object component, View parent, int rawDataSize) {
        super(component, parent, rawDataSize);
    }
}
