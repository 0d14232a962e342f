/*
 * Holds the icon, container and title views of a bottom-sheet sub-menu row. It keeps the position,
 * SheetSubMenuAction and BottomSheetItemListener that a subclass binds and hands back on click;
 * unlike the action row it has no subtitle view.
 */
package com.jalnovan.android.app.databinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.jalnovan.android.app.ui.bottomsheet.BottomSheetItemListener;
import com.jalnovan.android.app.ui.bottomsheet.SheetSubMenuAction;

public abstract class SheetSubMenuActionBinding extends ViewDataBinding {
  public final AppCompatImageView icon;

  public final ConstraintLayout container;

  public final AppCompatTextView title;

  /**
   * Row index handed back to the listener on click; it defaults to 0.
   */
  protected int mPosition;

  protected SheetSubMenuAction mSubAction;

  protected BottomSheetItemListener mListener;

  protected SheetSubMenuActionBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView icon, ConstraintLayout container, AppCompatTextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.icon = icon;
    this.container = container;
    this.title = title;
  }
}
