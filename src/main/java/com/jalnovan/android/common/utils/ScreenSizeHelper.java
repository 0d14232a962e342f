/*
 * Screen-based sizes for thumbnails, cards, banners and posters, each derived from the display
 * width in pixels. Its context is read weakly from AppContextHolder at the first getInstance call,
 * so a context must be set there before then.
 */
package com.jalnovan.android.common.utils;

import android.content.Context;

import java.lang.ref.WeakReference;

public class ScreenSizeHelper {
    private WeakReference<Context> contextRef;

    private static ScreenSizeHelper instance;

    private ScreenSizeHelper() {
        contextRef = new WeakReference<>(AppContextHolder.getInstance().getContext());
    }

    public static ScreenSizeHelper getInstance() {
        if (instance == null) {
            instance = new ScreenSizeHelper();
        }
        return instance;
    }

    public static int getDrawableId(Context context, String name) {
        return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
    }

    private Context getContext() {
        return contextRef.get();
    }

    public float dpToPx(float dp) {
        // 160 dpi is the baseline density, so on a 480 dpi screen 10 dp becomes 10 × 3 = 30 px.
        float px = dp * (getContext().getResources().getDisplayMetrics().densityDpi / 160f);
        return px;
    }

    public int getScreenWidth() {
        return getContext().getResources().getDisplayMetrics().widthPixels;
    }

    public int getThumbWidth() {
        return (int) (getScreenWidth() * 0.36f);
    }

    public int getThumbHeight() {
        // Integer division runs first: a 1080 px screen gives a width of 388 (1080 × 0.36 = 388.8,
        // truncated), then 388 / 4 = 97, times 3 = 291.
        return getThumbWidth() / 4 * 3;
    }

    public int getCardWidth() {
        return (int) (getScreenWidth() * 0.6f);
    }

    public int getCardHeight() {
        // On a 1080 px screen the width is 648, so the height is 648 / 2 × 3 = 972.
        return getCardWidth() / 2 * 3;
    }

    public int getBannerWidth() {
        return (int) (getScreenWidth() * 0.6f);
    }

    public int getBannerHeight() {
        return getBannerWidth() / 4 * 3;
    }

    public int getPosterWidth() {
        return (int) (getScreenWidth() * 0.6f);
    }

    public int getPosterHeight() {
        return getPosterWidth() / 4 * 3;
    }

}
