/*
 * Holds two integer mode constants, assigned once in a static initializer.
 */
package com.jalnovan.android.apps.ui.authentication;

public class AuthenticationModes {
    public final static int MODE_PRIMARY;
    public final static int MODE_SECONDARY;

    static {
        MODE_PRIMARY = 0;
        MODE_SECONDARY = 1;
    }
}
