/*
 * Base binding for a bottom-sheet subtitle row; it exposes no views and keeps only the
 * SheetMenuSubtitle for a subclass to display.
 */
package com.jalnovan.android.app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.jalnovan.android.app.ui.bottomsheet.SheetMenuSubtitle;

public abstract class SheetMenuSubtitleBinding extends ViewDataBinding {
  protected SheetMenuSubtitle mMenuSubtitle;

  protected SheetMenuSubtitleBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
