/*
 * Base binding for the network-state row: it exposes the error text and progress bar as public
 * views and keeps the four variables that the subclass writes through its setters and reads when
 * binding.
 */
package com.jalnovan.androidx.databinding.impl;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class PagingItemNetworkStateBinding extends ViewDataBinding {
    // views
    public final ProgressBar progressBar;
    public final TextView errorText;
    // variables
    protected boolean loading;
    protected String message;
    protected View.OnClickListener clickHandler;
    protected boolean failed;

    protected PagingItemNetworkStateBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ProgressBar progressBar, TextView errorText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.progressBar = progressBar;
        this.errorText = errorText;
    }
}
