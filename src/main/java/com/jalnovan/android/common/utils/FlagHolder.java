/*
 * Lazily created singleton holding one boolean flag, false at creation and read through isEnabled.
 */
package com.jalnovan.android.common.utils;

public class FlagHolder {

    private static FlagHolder instance;

    private boolean flag = false;

    public static FlagHolder getInstance() {
        if (instance == null) {
            instance = new FlagHolder();
        }
        return instance;
    }

    public boolean isEnabled() {
        return flag;
    }
}
