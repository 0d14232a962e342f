/*
 * Click listener tied to one list position, forwarding that position and the clicked view to an
 * OnItemClickListener on every click; the position is fixed at construction.
 */
package com.jalnovan.android.common.ui.listener;

import android.view.View;

public final class ItemClickListener implements View.OnClickListener {

    final OnItemClickListener listener;
    final int position;

    public ItemClickListener(OnItemClickListener listener, int position) {
        this.listener = listener;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        this.listener.onItemClick(this.position, view);
    }

    public interface OnItemClickListener {
        void onItemClick(int position, View view);
    }
}
