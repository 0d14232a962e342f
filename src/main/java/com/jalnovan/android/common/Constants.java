/*
 * Holds DEFAULT_VALUE, set to 1 in a static block rather than as a compile-time constant.
 */
package com.jalnovan.android.common;

public class Constants {
    public static final int DEFAULT_VALUE;

    static {
        DEFAULT_VALUE = 1;
    }
}
