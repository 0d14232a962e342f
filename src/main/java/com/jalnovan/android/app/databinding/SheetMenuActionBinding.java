/*
 * Holds the icon, container, title and subtitle views of a bottom-sheet menu action row. It also
 * keeps the position, SheetMenuAction and BottomSheetItemListener that a subclass binds to those
 * views and uses when the row is clicked.
 */
package com.jalnovan.android.app.databinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.jalnovan.android.app.ui.bottomsheet.BottomSheetItemListener;
import com.jalnovan.android.app.ui.bottomsheet.SheetMenuAction;

public abstract class SheetMenuActionBinding extends ViewDataBinding {
  public final AppCompatImageView icon;

  public final ConstraintLayout container;

  public final AppCompatTextView title;

  public final AppCompatTextView subtitle;

  /**
   * Row index handed back to the listener on click; it defaults to 0.
   */
  protected int mPosition;

  protected SheetMenuAction mAction;

  protected BottomSheetItemListener mListener;

  protected SheetMenuActionBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView icon, ConstraintLayout container, AppCompatTextView title,
      AppCompatTextView subtitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.icon = icon;
    this.container = container;
    this.title = title;
    this.subtitle = subtitle;
  }
}
