/*
 * Binds a SheetMenuAction to a bottom-sheet row and forwards clicks on the row container to a
 * BottomSheetItemListener, together with the action and the row position. Each setter sets its own
 * dirty bit (0x1 position, 0x2 action, 0x4 listener) and requests a rebind. executeBindings
 * updates the views only for an action change or a full invalidation (0x8), and it installs the
 * click listener only on a full invalidation. Position and listener never reach a view;
 * onItemClick reads them when the click happens, so changing them takes effect without a view
 * update.
 */
package com.jalnovan.android.app.databinding;

import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.jalnovan.android.app.ui.bottomsheet.BottomSheetItemListener;
import com.jalnovan.android.app.ui.bottomsheet.SheetMenuAction;

public class SheetMenuActionBindingImpl extends SheetMenuActionBinding implements com.jalnovan.androidx.databinding.listener.ClickListener.ClickCallback {

  private static final ViewDataBinding.IncludedLayouts sIncludes;

  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // No view is found by id alone; all four come from layout tags.
    sViewsWithIds = null;
  }
  // listeners
  private final android.view.View.OnClickListener mCallback1;

  public SheetMenuActionBindingImpl(DataBindingComponent bindingComponent, View root) {
    // Four slots: container 0, icon 1, subtitle 2, title 3.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }
  private SheetMenuActionBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (AppCompatImageView) bindings[1]
        , (ConstraintLayout) bindings[0]
        , (AppCompatTextView) bindings[3]
        , (AppCompatTextView) bindings[2]
        );
    this.icon.setTag(null);
    this.container.setTag(null);
    this.title.setTag(null);
    this.subtitle.setTag(null);
    setRootTag(root);
    // listeners
    mCallback1 = new com.jalnovan.androidx.databinding.listener.ClickListener(this, 1);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Bit 0x8 alone passes both the 0xa check and the 0x8 check in executeBindings, so a full
        // invalidation refreshes the views and reattaches the click listener.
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
      // The int cast unboxes the argument, so a null value throws NullPointerException and a
      // non-Integer throws ClassCastException.
      setPosition((int) variable);
    }
    else if (10 == variableId) {
      setAction((SheetMenuAction) variable);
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
  public void setAction(SheetMenuAction Action) {
    this.mAction = Action;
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
    com.jalnovan.android.app.ui.bottomsheet.SheetMenuAction action = mAction;
    com.jalnovan.android.app.ui.bottomsheet.BottomSheetItemListener listener = mListener;
    int actionIcon = 0;
    java.lang.Boolean actionIsMain = null;
    boolean actionIsMainJavaLangObjectNull = false;
    boolean actionIconVisible = false;
    CharSequence actionTitle = null;
    boolean actionTitleNotEmpty = false;
    CharSequence actionSubtitle = null;

    // Mask 0xa covers a new action (0x2) and a full rebind (0x8); a position or listener change
    // alone (0x1, 0x4) skips all view work.
    if ((dirtyFlags & 0xaL) != 0) {



        if (action != null) {
          // read action.title
          actionTitle = action.getTitle();
          // read action.isMain
          actionIsMain = action.isMain();
          // read action.icon
          actionIcon = action.getIcon();
          // read action.subtitle
          actionSubtitle = action.getSubtitle();
        }


        // read android.text.TextUtils.isEmpty(actionTitle)
        boolean actionTitleEmpty = TextUtils.isEmpty(actionTitle);
        // read action.isMain == null
        actionIsMainJavaLangObjectNull = (actionIsMain) == (null);
        // The extra bits live only in the local copy. Bit 0x20 records that isMain is null and
        // 0x10 that it has a value, so safeUnbox below runs only when 0x10 is set.
        if((dirtyFlags & 0xaL) != 0) {
            if(actionIsMainJavaLangObjectNull) {
                    dirtyFlags |= 0x20L;
            }
            else {
                    dirtyFlags |= 0x10L;
            }
        }
        actionTitleNotEmpty = !actionTitleEmpty;
    }
    // read androidx.databinding.ViewDataBinding.safeUnbox(actionIsMain)
    boolean androidxDatabindingViewDataBindingSafeUnboxActionIsMain = (dirtyFlags & 0x10L) != 0 && ViewDataBinding.safeUnbox(actionIsMain);

    // Traced: isMain null gives true, TRUE gives true and FALSE gives false. A null action also
    // has a null isMain, so its icon stays visible, showing resource 0.
    if ((dirtyFlags & 0xaL) != 0) {
        // the icon stays visible when isMain is not set
        actionIconVisible = actionIsMainJavaLangObjectNull ? true : androidxDatabindingViewDataBindingSafeUnboxActionIsMain;
    }
    if ((dirtyFlags & 0xaL) != 0) {

        com.jalnovan.androidx.binding.adapter.ImageBindingAdapter.setImageRes(this.icon, actionIcon);
        com.jalnovan.androidx.binding.adapter.ViewBindingAdapter.setInvisibleUnless(this.icon, actionIconVisible);
        TextViewBindingAdapter.setText(this.title, actionTitle);
        // An empty title is removed from layout entirely, while a hidden icon keeps its space; a
        // null action yields a null title and so a gone title.
        com.jalnovan.androidx.binding.adapter.ViewBindingAdapter.setGoneUnless(this.title, Boolean.valueOf(actionTitleNotEmpty));
        TextViewBindingAdapter.setText(this.subtitle, actionSubtitle);
    }
    // mCallback1 never changes, so attaching it on a full invalidation is enough.
    if ((dirtyFlags & 0x8L) != 0) {

        this.container.setOnClickListener(mCallback1);
    }
  }
  @Override
  public final void onItemClick(int sourceId , android.view.View callbackArg_0) {
    // Fields are read at click time, so a position or listener set since the last rebind is
    // already used.
    com.jalnovan.android.app.ui.bottomsheet.SheetMenuAction action = mAction;
    // position
    int position = mPosition;
    // listener
    com.jalnovan.android.app.ui.bottomsheet.BottomSheetItemListener listener = mListener;
    // listener != null
    boolean listenerJavaLangObjectNull = false;



    listenerJavaLangObjectNull = (listener) != (null);
    // Without a listener the click is ignored. The action is passed even when null, and sourceId
    // and the clicked view are not used.
    if (listenerJavaLangObjectNull) {


        listener.onSheetClicked(action, position);
    }
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  /**
   * Every bit is set until the constructor body calls invalidateAll, which narrows the flags to
   * 0x8.
   */
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
