package com.jalnovan.android.app.new_code.ui.widget.stickyheader;

import android.view.View;

/** Reads and moves a view's vertical translation for the sticky-header animators. */
public final class ViewHelper {

    private ViewHelper() {
    }

    public static float getTranslationY(View view) {
        return view.getTranslationY();
    }

    public static void setTranslationY(View view, float translationY) {
        view.setTranslationY(translationY);
    }
}
