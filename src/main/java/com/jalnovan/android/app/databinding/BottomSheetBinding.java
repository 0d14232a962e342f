/*
 * Abstract binding for a bottom-sheet layout whose root is a RecyclerView, published as
 * rvBottomSheet; the subclass casts it out of its mapped slots and passes it in.
 */
package com.jalnovan.android.app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Binding of dialog_bottom_sheet: the option list is the layout's root.
 */
public abstract class BottomSheetBinding extends ViewDataBinding {
  public final RecyclerView rvBottomSheet;

  protected BottomSheetBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView rvBottomSheet) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rvBottomSheet = rvBottomSheet;
  }
}
