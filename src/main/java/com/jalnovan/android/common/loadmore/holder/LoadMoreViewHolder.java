/*
 * Footer holder for paging. It inflates the load-more layout and finds the progress bar and error
 * text itself instead of through ButterKnife. setLoading shows exactly one of the two views,
 * depending on the error flag. The adapter supplies the error view's click listener for retries.
 */
package com.jalnovan.android.common.loadmore.holder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jalnovan.android.common.AppResources;
import com.jalnovan.android.common.adapter.BaseViewHolder;

public class LoadMoreViewHolder extends BaseViewHolder {

    private ProgressBar progressBar;
    private TextView errorView;

    @Override
    public void bind(Object isError) {
        // The item must be a Boolean. Another type throws ClassCastException, and null throws
        // NullPointerException when it is unboxed in setLoading.
        setLoading((Boolean) isError);
    }

    public LoadMoreViewHolder(ViewGroup parent) {
        super(parent, AppResources.LayoutRes.common_holder_load_more_progress);
    }

    @Override
    protected void bindViews(View v) {
        // Runs from the base constructor. These fields have no initializers, so the views found
        // here are kept.
        progressBar = (ProgressBar) v.findViewById(AppResources.IdRes.progress_bar);
        errorView = (TextView) v.findViewById(AppResources.IdRes.text_view_error);
    }

    public void setLoading(Boolean isError){
        if(isError){
            progressBar.setVisibility(View.GONE);
            errorView.setVisibility(View.VISIBLE);
        } else {
            errorView.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);
        }
    }

    public void setOnErrorClickListener(View.OnClickListener listener){
        errorView.setOnClickListener(listener);
    }

}
