package com.jalnovan.androidx.text.link;

import android.text.Layout;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.MotionEvent;
import android.widget.TextView;

import com.jalnovan.androidx.text.span.InternalLinkSpan;

/**
 * Routes taps on TextView links: when the finger lifts, it finds the clickable span under the
 * touch, sends URL spans and InternalLinkSpans to overridable hooks, and leaves other spans to
 * LinkMovementMethod.
 */
public class CustomLinkMovementMethod extends LinkMovementMethod {
    private static CustomLinkMovementMethod sInstance;

    /**
     * Created on the first call and reused afterwards.
     */
    public static CustomLinkMovementMethod getInstance() {
        if (sInstance == null) {
            sInstance = new CustomLinkMovementMethod();
        }

        return sInstance;
    }

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        int action = event.getAction();

        if (action == MotionEvent.ACTION_UP) {
            int x = (int) event.getX();
            int y = (int) event.getY();

            // Maps the touch into layout coordinates: x=50 with 10 px of left padding and 30 px of
            // scroll gives 50 - 10 + 30 = 70.
            x -= widget.getTotalPaddingLeft();
            y -= widget.getTotalPaddingTop();

            x += widget.getScrollX();
            y += widget.getScrollY();

            Layout layout = widget.getLayout();
            int line = layout.getLineForVertical(y);
            int off = layout.getOffsetForHorizontal(line, x);

            ClickableSpan[] link = buffer.getSpans(off, off, ClickableSpan.class);

            if (link.length != 0) {
                // Only the first span at the offset counts; if handleUrlClick returns false, the
                // event falls through to the default handling at the end.
                if (link[0] instanceof URLSpan) {
                    boolean isResolve = handleUrlClick(((URLSpan) link[0]).getURL());
                    if (isResolve) {
                        return true;
                    }
                } else if (link[0] instanceof InternalLinkSpan) {
                    // After the hook, the event still reaches the superclass call below.
                    onSpanClicked();
                } else {
                    return super.onTouchEvent(widget, buffer, event);
                }
            }
        }
        return super.onTouchEvent(widget, buffer, event);
    }

    // Hook for subclasses, called when an InternalLinkSpan is released on.
    public void onSpanClicked() {

    }

    // Hook for subclasses; returning true consumes the touch instead of the default URL handling.
    public boolean handleUrlClick(String url) {
        return false;
    }
}
