package com.jalnovan.android.app.new_code.progress.view;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Views inside a sticky header that move against the header's own translation: a view added with
 * factor f moves back down by f of the distance the header moved up (a parallax).
 */
public class AnimatorBuilder {

    private final List<View> views = new ArrayList<>();
    private final List<Float> factors = new ArrayList<>();

    public AnimatorBuilder with(View view, float factor) {
        if (view != null) {
            views.add(view);
            factors.add(factor);
        }
        return this;
    }

    public boolean hasAnimations() {
        return !views.isEmpty();
    }

    /** fraction: 0 with the header fully shown, 1 at its maximum translation. */
    public void animateOnScroll(float fraction, float translationY) {
        for (int i = 0; i < views.size(); i++) {
            views.get(i).setTranslationY(-translationY * factors.get(i));
        }
    }
}
