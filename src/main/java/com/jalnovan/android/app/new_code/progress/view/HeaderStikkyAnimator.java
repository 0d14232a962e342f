/*
 * On each position change, passes the clamped scroll fraction and the header's current translation
 * to an optional AnimatorBuilder. The builder is fetched from createCallback() only in onStop(),
 * so no builder animation runs before onStop has been called.
 */
package com.jalnovan.android.app.new_code.progress.view;

import com.jalnovan.android.app.new_code.ui.widget.stickyheader.ViewHelper;

public class HeaderStikkyAnimator extends BaseHeaderAnimator {

    protected AnimatorBuilder callback;
    private boolean hasCallback = false;
    private float animatedFraction;

    @Override protected void onStop() {
        super.onStop();
        callback = createCallback();
        // Caches whether a usable builder exists, so setPosition skips the call when
        // createCallback returned null or the builder has no animations.
        hasCallback = callback != null && callback.hasAnimations();
    }

    @Override public void setPosition(int position) {
        super.setPosition(position);

        getHeader().getTranslationY();

        getTargetTranslationY();
        // 0 -> 1
        // 0 is no trans and 1 is transY
        animatedFraction = clamp(getFraction(), 0, 1);
        /**
         * Callback transformY
         */
        if (hasCallback) {
            callback.animateOnScroll(animatedFraction, ViewHelper.getTranslationY(getHeader()));
        }
    }

    /**
     * Subclasses override this to supply a builder; the default null leaves the header with
     * translation only.
     */
    public AnimatorBuilder createCallback() {
        return null;
    }

}
