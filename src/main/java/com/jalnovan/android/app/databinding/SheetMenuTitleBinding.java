/*
 * Holds the icon image and title text view of a bottom-sheet title row, plus the SheetMenuTitle
 * whose text a subclass shows in the title view.
 */
package com.jalnovan.android.app.databinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import com.jalnovan.android.app.ui.bottomsheet.SheetMenuTitle;

public abstract class SheetMenuTitleBinding extends ViewDataBinding {
  public final AppCompatImageView icon;

  public final AppCompatTextView titleText;

  protected SheetMenuTitle mMenuTitle;

  protected SheetMenuTitleBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView icon, AppCompatTextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.icon = icon;
    this.titleText = titleText;
  }
}
