/*
 * Lazily created singleton that keeps a weak reference to the context passed to setContext.
 * getContext returns null once that context is collected, and throws NullPointerException if
 * setContext was never called.
 */
package com.jalnovan.android.common.utils;

import android.content.Context;

import java.lang.ref.WeakReference;

public class AppContextHolder {

    private static AppContextHolder instance;

    private WeakReference<Context> contextRef;


    public static AppContextHolder getInstance() {
        if (instance == null) {
            instance = new AppContextHolder();
        }
        return instance;
    }

    public void setContext(Context context) {
        contextRef = new WeakReference<Context>(context);
    }

    public Context getContext() {
        return contextRef.get();
    }

}
