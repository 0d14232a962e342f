package com.jalnovan.android.app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.databinding.ViewDataBinding;

/**
 * Binding of new_paging_item_network_state: the load-state row at the end of a paged list. The
 * variables are written by the setters in LoadingErrorBindingImpl.
 */
public abstract class LoadingErrorBinding extends ViewDataBinding {
    // views
    public final ProgressBar progressBar;
    public final LinearLayout lnCommontTvErrorMessage;
    public final FrameLayout fmItemBoxMore;
    // variables
    protected View.OnClickListener retryListener;
    protected boolean loading;
    protected boolean failed;
    protected boolean endOfList;

    protected LoadingErrorBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ProgressBar progressBar, LinearLayout lnCommontTvErrorMessage, FrameLayout fmItemBoxMore) {
        super(_bindingComponent, _root, _localFieldCount);
        this.progressBar = progressBar;
        this.lnCommontTvErrorMessage = lnCommontTvErrorMessage;
        this.fmItemBoxMore = fmItemBoxMore;
    }
}
