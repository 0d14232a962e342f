package com.jalnovan.android.app.new_code.ui.widget.stickyheader;

import android.view.View;

/**
 * Moves a list's header as the list scrolls. The header is as tall as the list's top padding; it
 * slides up with the list until only minHeightHeader of it stays (its maximum translation is
 * minHeightHeader - heightHeader, a negative number).
 */
public abstract class HeaderAnimator {

    protected View header;
    private int heightHeader;
    private int maxTranslation;

    /** Called once the header is measured and bound to the list. */
    public final void setupAnimator(View header, int minHeightHeader, int heightHeader) {
        this.header = header;
        this.heightHeader = heightHeader;
        this.maxTranslation = Math.min(0, minHeightHeader - heightHeader);
        onAnimatorAttached();
        onStop();
    }

    protected abstract void onStart();

    protected abstract void onStop();

    /** Places the header for a list scrolled by scrolledY pixels from its top. */
    public void onScroll(int scrolledY) {
        setPosition(-scrolledY);
    }

    public abstract void setPosition(int position);

    protected void onAnimatorAttached() {
    }

    public View getHeader() {
        return header;
    }

    public int getMaxTranslation() {
        return maxTranslation;
    }

    public float getTargetTranslationY() {
        return ViewHelper.getTranslationY(header);
    }

    /** The header's full height: its translation plus this is where its bottom edge stands. */
    public int getStickyOffset() {
        return heightHeader;
    }

    public static float clamp(float value, float min, float max) {
        return Math.max(min, Math.min(value, max));
    }

    /** Scroll start and end of the list. */
    public void onScrollStateChanged(boolean scrolling) {
        if (scrolling) {
            onStart();
        } else {
            onStop();
        }
    }
}
