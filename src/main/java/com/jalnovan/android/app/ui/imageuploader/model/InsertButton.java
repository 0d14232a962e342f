/*
 * Data-free list item whose view type, 602, selects the insert holder.
 */
package com.jalnovan.android.app.ui.imageuploader.model;

import org.parceler.Parcel;

@Parcel
public class InsertButton implements ViewTypedItem{

  @Override
  public int getViewType() {
    return 602;
  }
}
