/*
 * Reports soft-keyboard visibility changes by watching layout passes of an activity's content view
 * and comparing the visible window frame with the root view height. A static map holds one helper
 * per listener: register replaces any earlier helper for that listener, and unregister detaches
 * and drops it. Each helper stays attached until unregister is called.
 */
package com.jalnovan.android.app.ui.pantiptoy;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import java.util.HashMap;

public class KeyboardVisibilityHelper implements ViewTreeObserver.OnGlobalLayoutListener {
    private static HashMap<KeyboardVisibilityListener, KeyboardVisibilityHelper> instances = new HashMap<>();
    private KeyboardVisibilityListener listener;
    private View contentView;
    private Boolean keyboardOpen = null;
    private float density;

    private KeyboardVisibilityHelper(Activity activity, KeyboardVisibilityListener listener) {
        this.listener = listener;
        // Reads the first child of the content frame, so registration must come after the
        // activity's content view has been set.
        contentView = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(this);
        density = activity.getResources().getDisplayMetrics().density;
    }

    public static void register(Activity activity, KeyboardVisibilityListener listener) {
        unregister(listener);
        instances.put(listener, new KeyboardVisibilityHelper(activity, listener));
    }

    public static void unregister(KeyboardVisibilityListener listener) {
        if (instances.containsKey(listener)) {
            KeyboardVisibilityHelper helper = instances.get(listener);
            helper.detach();
            instances.remove(listener);
        }
    }

    @Override
    public void onGlobalLayout() {
        Rect r = new Rect();
        contentView.getWindowVisibleDisplayFrame(r);
        float height = contentView.getRootView().getHeight() - (r.bottom - r.top);
        float heightDp = height / density;
        // The hidden height is converted to dp so the 200 dp threshold means the same at every
        // density. Example: a root of 2000 px, a visible frame of 1200 px and a density of 2.5
        // give 800 / 2.5 = 320 dp, which counts as open.
        boolean keyboardOpen = heightDp > 200;
        // A null stored state means nothing has been reported yet, so the first layout pass
        // notifies, and after that only a change does.
        if (listener != null && (this.keyboardOpen == null || keyboardOpen != this.keyboardOpen)) {
            this.keyboardOpen = keyboardOpen;
            listener.onKeyboardVisibilityChanged(keyboardOpen);
        }
    }

    private void detach() {
        // Clearing the listener first makes any layout callback that still arrives skip
        // notification.
        listener = null;
        contentView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
    }

    public interface KeyboardVisibilityListener {
        void onKeyboardVisibilityChanged(boolean isOpen);
    }
}
