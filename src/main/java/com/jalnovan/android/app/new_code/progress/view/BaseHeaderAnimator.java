/*
 * Moves the header by translation Y and records a scroll fraction on each position change. The
 * start and stop hooks do nothing, leaving subclasses to add behaviour.
 */
package com.jalnovan.android.app.new_code.progress.view;

import com.jalnovan.android.app.new_code.ui.widget.stickyheader.HeaderAnimator;
import com.jalnovan.android.app.new_code.ui.widget.stickyheader.ViewHelper;

public class BaseHeaderAnimator extends HeaderAnimator {
    private float fraction;

    @Override protected void onStart() {
    }

    @Override protected void onStop() {
    }

    @Override
    public void setPosition(int position) {
        ViewHelper.setTranslationY(header, Math.max(position, getMaxTranslation()));

        fraction = computeFraction(position);
    }

    public float getFraction() {
        return fraction;
    }

    // Ratio of the scroll position to the maximum translation
    private float computeFraction(int position) {
        // Float division: when getMaxTranslation() returns 0, this yields Infinity or NaN instead
        // of throwing.
        return (float) position / getMaxTranslation();
    }
}
