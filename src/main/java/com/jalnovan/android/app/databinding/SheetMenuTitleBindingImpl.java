/*
 * Shows the text of a SheetMenuTitle in the title view; the icon is only located by id and is
 * never changed here. Bit 0x1 records a new title and bit 0x2 a full invalidation. executeBindings
 * takes and clears the bits under the lock and copies the text when either is pending.
 */
package com.jalnovan.android.app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.jalnovan.android.app.R;

import com.jalnovan.android.app.ui.bottomsheet.SheetMenuTitle;

public class SheetMenuTitleBindingImpl extends SheetMenuTitleBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes;

  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // The icon has an id but no expressions, so it is found by id and stored at slot 2.
    sViewsWithIds.put(R.id.icon, 2);
  }
  // views
  private final ConstraintLayout mboundView0;

  public SheetMenuTitleBindingImpl(DataBindingComponent bindingComponent, View root) {
    // Three slots: root layout 0, title text 1, icon 2.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }
  private SheetMenuTitleBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (AppCompatImageView) bindings[2]
        , (AppCompatTextView) bindings[1]
        );
    this.mboundView0 = (ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.titleText.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Bit 0x2 alone passes the 0x3 check, so the first pass shows the title even if
        // setMenuTitle is never called.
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
    // Only variable id 16 is accepted; any other id returns false. A value of the wrong type
    // throws ClassCastException.
    if (16 == variableId) {
      setMenuTitle((SheetMenuTitle) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }
  public void setMenuTitle(SheetMenuTitle MenuTitle) {
    this.mMenuTitle = MenuTitle;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(16);
    super.requestRebind();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      // Snapshot-and-clear under the lock means a setMenuTitle call during this pass schedules a
      // new pass instead of being dropped.
      mDirtyFlags = 0;
    }
    java.lang.String menuTitleText = null;
    com.jalnovan.android.app.ui.bottomsheet.SheetMenuTitle menuTitle = mMenuTitle;

    if ((dirtyFlags & 0x3L) != 0) {



        // A null title leaves the text null, and the title view is given null.
        if (menuTitle != null) {
          // read menuTitle.text
          menuTitleText = menuTitle.getText();
        }
    }
    if ((dirtyFlags & 0x3L) != 0) {

        TextViewBindingAdapter.setText(this.titleText, menuTitleText);
    }
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observable fields are tracked, so nothing here marks the binding dirty.
    return false;
  }

  /**
   * Every bit is set until the constructor body calls invalidateAll, which narrows the flags to
   * 0x2.
   */
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
