/*
 * A touch listener for a TextView that finds the clickable span under the finger. When the up
 * event lands on a URLSpan, it passes the span's URL to a LinkClickListener.
 */
package com.jalnovan.android.app.new_code.view.link;

import android.text.Layout;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

public class LinkTouchListener implements View.OnTouchListener {
    private LinkClickListener listener;

    public LinkTouchListener(LinkClickListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // The listener must be attached to a TextView, or this cast throws.
        TextView widget = (TextView) v;
        Object text = widget.getText();

        if (text instanceof Spanned) {
            Spanned buffer = (Spanned) text;

            int action = event.getAction();

            if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_DOWN) {
                int x = (int) event.getX();
                int y = (int) event.getY();

                // Converts view coordinates to text-layout coordinates: padding is removed, then
                // scroll is added. Example: x 50 with left padding 16 and scrollX 0 gives 34.
                x -= widget.getTotalPaddingLeft();
                y -= widget.getTotalPaddingTop();

                x += widget.getScrollX();
                y += widget.getScrollY();

                Layout layout = widget.getLayout();
                int line = layout.getLineForVertical(y);
                int off = layout.getOffsetForHorizontal(line, x);

                // A zero-length range returns the spans that cover that character offset.
                ClickableSpan[] link = buffer.getSpans(off, off, ClickableSpan.class);
                if (link.length != 0) {
                    if(link[0] instanceof URLSpan){
                        URLSpan urlSpan = (URLSpan) link[0];
                        if (action == MotionEvent.ACTION_UP) {
                            listener.onLinkClick(urlSpan.getURL());
                        }
                    }
                    // Down and up over any clickable span are both consumed, so the up event still
                    // arrives after the down, but only a URLSpan on up triggers the callback.
                    return true;
                }
            }
        }
        return false;
    }
}
