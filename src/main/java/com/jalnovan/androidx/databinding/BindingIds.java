/*
 * Integer ids for the binding variables set on the network-state row.
 */
package com.jalnovan.androidx.databinding;

public class BindingIds {

    public static final int message = 2;
    public static final int clickHandler = 3;
    public static final int loading = 4;
    public static final int failed = 5;
}
