package com.jalnovan.android.Jalnovan.com;

/**
 * Data-binding variable ids of the app module. The bindings set variables by these numbers; only
 * the names other code refers to are listed.
 */
public class BR {
  public static final int _all = 0;

  public static final int viewModel = 1;

  public static final int listener = 6;

  public static final int itemData = 14;

  public static final int listObject = 25;

  public static final int fontScale = 29;

  public static final int accountManager = 30;
}
