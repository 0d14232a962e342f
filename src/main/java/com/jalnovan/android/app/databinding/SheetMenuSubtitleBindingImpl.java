/*
 * Shows the text of a SheetMenuSubtitle in a single text view inside a linear layout.
 * setMenuSubtitle records bit 0x1 and requests a rebind, and invalidateAll records 0x2.
 * executeBindings reads and clears the bits under the lock and copies the text whenever either bit
 * is set.
 */
package com.jalnovan.android.app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.jalnovan.android.app.ui.bottomsheet.SheetMenuSubtitle;

public class SheetMenuSubtitleBindingImpl extends SheetMenuSubtitleBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes;

  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = null;
  }
  // views
  private final LinearLayout mboundView0;
  /**
   * Private because the base class publishes no views, so only this class writes to the text view.
   */
  private final AppCompatTextView titleText;

  public SheetMenuSubtitleBindingImpl(DataBindingComponent bindingComponent, View root) {
    // Two slots, both found through layout tags: root layout 0, text view 1.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
  }
  private SheetMenuSubtitleBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        );
    this.mboundView0 = (LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.titleText = (AppCompatTextView) bindings[1];
    this.titleText.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Bit 0x2 makes the first pass copy the text even if setMenuSubtitle is never called.
        mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, Object variable)  {
    boolean variableSet = true;
    // Only variable id 12 is accepted; any other id returns false.
    if (12 == variableId) {
      setMenuSubtitle((SheetMenuSubtitle) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }
  public void setMenuSubtitle(SheetMenuSubtitle MenuSubtitle) {
    this.mMenuSubtitle = MenuSubtitle;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(12);
    // The field is stored and bit 0x1 set before the rebind request, so the scheduled pass sees
    // the new subtitle.
    super.requestRebind();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      // Clearing under the same lock the setters use keeps a change made during this pass from
      // being lost.
      mDirtyFlags = 0;
    }
    com.jalnovan.android.app.ui.bottomsheet.SheetMenuSubtitle menuSubtitle = mMenuSubtitle;
    java.lang.String menuSubtitleText = null;

    if ((dirtyFlags & 0x3L) != 0) {



        // A null subtitle leaves the text null, and the text view is given null.
        if (menuSubtitle != null) {
          // read menuSubtitle.text
          menuSubtitleText = menuSubtitle.getText();
        }
    }
    if ((dirtyFlags & 0x3L) != 0) {

        TextViewBindingAdapter.setText(this.titleText, menuSubtitleText);
    }
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observable fields are tracked, so field changes never mark this binding dirty.
    return false;
  }

  /**
   * Every bit is set until the constructor body calls invalidateAll, which narrows the flags to
   * 0x2.
   */
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
