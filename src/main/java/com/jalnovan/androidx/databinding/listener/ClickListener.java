/*
 * Turns a view click into a callback call that also passes the fixed id given at construction, so
 * one callback can tell its listeners apart.
 */
package com.jalnovan.androidx.databinding.listener;

import android.view.View;

public final class ClickListener implements View.OnClickListener {
	final ClickCallback callback;
	final int id;

	public ClickListener(ClickCallback clickCallback, int id) {
		this.callback = clickCallback;
		this.id = id;
	}

	@Override
	public void onClick(View view) {
		callback.onItemClick(id, view);
	}

	public interface ClickCallback {
		void onItemClick(int position, View view);
	}

}
