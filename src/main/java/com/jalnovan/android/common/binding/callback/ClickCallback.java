package com.jalnovan.android.common.binding.callback;

import android.view.View;

/**
 * Click listener of the common data bindings: a click is passed on to the binding together with the
 * source id the binding gave this callback.
 */
public class ClickCallback implements View.OnClickListener {

    public interface OnItemClickListener {
        void onItemClick(int sourceId, View view);
    }

    private final OnItemClickListener listener;
    private final int sourceId;

    public ClickCallback(OnItemClickListener listener, int sourceId) {
        this.listener = listener;
        this.sourceId = sourceId;
    }

    @Override
    public void onClick(View view) {
        listener.onItemClick(sourceId, view);
    }
}
