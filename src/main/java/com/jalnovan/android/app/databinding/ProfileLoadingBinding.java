/*
 * Base type for a profile loading row. It exposes a progress bar and an error text view, and holds
 * the profileLoading and handler variables that ProfileLoadingBindingImpl stores.
 */
package com.jalnovan.android.app.databinding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.jalnovan.android.app.ui.member.profile.adapter.OnProfileItemClickListener;
import com.jalnovan.android.data.uimodel.member.profile.ProfileLoading;

public abstract class ProfileLoadingBinding extends ViewDataBinding {

    public final ProgressBar loadingProgress;
    public final TextView errorText;

    protected ProfileLoading profileLoading;
    protected OnProfileItemClickListener handler;

    /**
     * The errorMsg parameter is stored as errorText, and loadingProgress keeps its name;
     * ViewDataBinding receives localFieldCount.
     */
    protected ProfileLoadingBinding(Object bindingComponent, View root, int localFieldCount, ProgressBar loadingProgress, TextView errorMsg) {
        super(bindingComponent, root, localFieldCount);
        this.loadingProgress = loadingProgress;
        this.errorText = errorMsg;
    }
}
