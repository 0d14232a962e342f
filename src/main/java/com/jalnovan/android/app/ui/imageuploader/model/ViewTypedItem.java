/*
 * Gives each list item the view type the adapter switches on.
 */
package com.jalnovan.android.app.ui.imageuploader.model;

public interface ViewTypedItem {
  int getViewType();
}
