/*
 * Holds the state for MenuItemBinding: protected menu item and listener fields that the subclass
 * setters write and its executeBindings and click callback read, plus public final icon and title
 * views.
 */
package com.jalnovan.android.app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.jalnovan.android.app.ui.menu.adapter.OnMenuItemListener;
import com.jalnovan.android.app.ui.menu.model.Menu;

abstract public class MenuItemBindingBase extends ViewDataBinding {
  protected Menu mMenuItem;
  protected OnMenuItemListener mListener;
  public final androidx.appcompat.widget.AppCompatImageView icon;
  public final androidx.appcompat.widget.AppCompatTextView title;

  /**
   * Icon and title come from bindings slots 1 and 2.
   */
  protected MenuItemBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
      androidx.appcompat.widget.AppCompatImageView icon, androidx.appcompat.widget.AppCompatTextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.icon = icon;
    this.title = title;
  }
}
