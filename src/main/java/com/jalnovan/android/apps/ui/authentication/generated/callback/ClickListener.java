/*
 * Forwards a view click to a ClickHandler with the fixed id given at construction, so one handler
 * can serve several listeners and tell them apart.
 */
package com.jalnovan.android.apps.ui.authentication.generated.callback;

import android.view.View;

public final class ClickListener implements View.OnClickListener {
    final ClickHandler handler;
    final int clickId;

    public ClickListener(final ClickHandler handler, final int clickId) {
        this.handler = handler;
        this.clickId = clickId;
    }

    @Override
    public void onClick(View view) {
        handler.handleClick(clickId, view);
    }

    public interface ClickHandler {
        void handleClick(int clickId, View view);
    }
}
