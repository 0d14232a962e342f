/*
 * Binds a SheetSubMenuAction's icon and title to a bottom-sheet sub-menu row and forwards clicks
 * on the container to a BottomSheetItemListener with the sub-action and position. Setters set bit
 * 0x1 for position, 0x2 for the sub-action and 0x4 for the listener, and invalidateAll sets 0x8.
 * Views change only under 0x2 or 0x8, and the click listener is attached only under 0x8. Position
 * and listener are read when a click happens, not during binding.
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

import com.jalnovan.android.app.ui.bottomsheet.BottomSheetItemListener;
import com.jalnovan.android.app.ui.bottomsheet.SheetSubMenuAction;

public class SheetSubMenuActionBindingImpl extends SheetSubMenuActionBinding implements com.jalnovan.androidx.databinding.listener.ClickListener.ClickCallback {

  private static final ViewDataBinding.IncludedLayouts sIncludes;

  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = null;
  }
  // listeners
  private final android.view.View.OnClickListener mCallback1;

  public SheetSubMenuActionBindingImpl(DataBindingComponent bindingComponent, View root) {
    // Three slots, all found through layout tags: container 0, icon 1, title 2.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }
  private SheetSubMenuActionBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (AppCompatImageView) bindings[1]
        , (ConstraintLayout) bindings[0]
        , (AppCompatTextView) bindings[2]
        );
    this.icon.setTag(null);
    this.container.setTag(null);
    this.title.setTag(null);
    setRootTag(root);
    // listeners
    mCallback1 = new com.jalnovan.androidx.databinding.listener.ClickListener(this, 1);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Bit 0x8 alone passes both the 0xa and 0x8 checks, so a full invalidation refreshes the
        // views and attaches the click listener.
        mDirtyFlags = 0x8L;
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
    if (28 == variableId) {
      // The int cast unboxes the argument: a null value throws NullPointerException and a
      // non-Integer throws ClassCastException.
      setPosition((int) variable);
    }
    else if (10 == variableId) {
      setSubAction((SheetSubMenuAction) variable);
    }
    else if (26 == variableId) {
      setListener((BottomSheetItemListener) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }
  public void setPosition(int Position) {
    this.mPosition = Position;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(28);
    super.requestRebind();
  }
  public void setSubAction(SheetSubMenuAction SubAction) {
    this.mSubAction = SubAction;
    synchronized(this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(10);
    super.requestRebind();
  }
  public void setListener(BottomSheetItemListener Listener) {
    this.mListener = Listener;
    synchronized(this) {
      mDirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(26);
    super.requestRebind();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    int position = mPosition;
    com.jalnovan.android.app.ui.bottomsheet.SheetSubMenuAction subAction = mSubAction;
    com.jalnovan.android.app.ui.bottomsheet.BottomSheetItemListener listener = mListener;
    int subActionIcon = 0;
    java.lang.Boolean subActionIsMain = null;
    CharSequence subActionTitle = null;
    boolean subActionIsMainJavaLangObjectNull = false;
    boolean subActionIconVisible = false;

    // A position or listener change alone (0x1, 0x4) does no view work; only a new sub-action or a
    // full rebind does.
    if ((dirtyFlags & 0xaL) != 0) {



        if (subAction != null) {
          // read subAction.isMain
          subActionIsMain = subAction.isMain();
          // read subAction.icon
          subActionIcon = subAction.getIcon();
          // read subAction.title
          subActionTitle = subAction.getTitle();
        }


        // read subAction.isMain == null
        subActionIsMainJavaLangObjectNull = (subActionIsMain) == (null);
        // The local-only bits record whether isMain is null (0x20) or has a value (0x10), and
        // safeUnbox below runs only under 0x10.
        if((dirtyFlags & 0xaL) != 0) {
            if(subActionIsMainJavaLangObjectNull) {
                    dirtyFlags |= 0x20L;
            }
            else {
                    dirtyFlags |= 0x10L;
            }
        }
    }
    // read androidx.databinding.ViewDataBinding.safeUnbox(subActionIsMain)
    boolean androidxDatabindingViewDataBindingSafeUnboxSubActionIsMain = (dirtyFlags & 0x10L) != 0 && ViewDataBinding.safeUnbox(subActionIsMain);

    // Traced: isMain null gives true, TRUE gives true and FALSE gives false. A null sub-action
    // also has a null isMain, so the icon stays visible with resource 0.
    if ((dirtyFlags & 0xaL) != 0) {
        // the icon stays visible when isMain is not set
        subActionIconVisible = subActionIsMainJavaLangObjectNull ? true : androidxDatabindingViewDataBindingSafeUnboxSubActionIsMain;
    }
    // Unlike the action row, the title keeps its space even when its text is empty or null.
    if ((dirtyFlags & 0xaL) != 0) {

        com.jalnovan.androidx.binding.adapter.ImageBindingAdapter.setImageRes(this.icon, subActionIcon);
        com.jalnovan.androidx.binding.adapter.ViewBindingAdapter.setInvisibleUnless(this.icon, subActionIconVisible);
        TextViewBindingAdapter.setText(this.title, subActionTitle);
    }
    // mCallback1 never changes, so attaching it on a full invalidation is enough.
    if ((dirtyFlags & 0x8L) != 0) {

        this.container.setOnClickListener(mCallback1);
    }
  }
  @Override
  public final void onItemClick(int sourceId , android.view.View callbackArg_0) {
    // Fields are read at click time, so the latest position and listener apply even without a
    // rebind.
    com.jalnovan.android.app.ui.bottomsheet.SheetSubMenuAction subAction = mSubAction;
    // position
    int position = mPosition;
    // listener
    com.jalnovan.android.app.ui.bottomsheet.BottomSheetItemListener listener = mListener;
    // listener != null
    boolean listenerJavaLangObjectNull = false;



    listenerJavaLangObjectNull = (listener) != (null);
    // Without a listener the click is dropped. The sub-action is passed even when null, and
    // sourceId and the view are not used.
    if (listenerJavaLangObjectNull) {


        listener.onSheetClicked(subAction, position);
    }
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observable fields are tracked, so field changes never mark this binding dirty.
    return false;
  }

  /**
   * Every bit is set until the constructor body calls invalidateAll, which narrows the flags to
   * 0x8.
   */
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
