/*
 * Binds a menu row and forwards clicks on it. The setters store the menu item or listener, set bit
 * 0x1 or 0x2, notify observers and request a rebind; invalidateAll sets 0x4. executeBindings
 * installs the shared click callback only on a full refresh and reloads the icon and title when
 * the item changed or everything is refreshed. onItemClick reads mMenuItem and mListener at click
 * time and passes the item to the listener.
 */
package com.jalnovan.android.app.databinding;

import android.view.View;

import com.jalnovan.android.app.ui.menu.adapter.OnMenuItemListener;
import com.jalnovan.android.app.ui.menu.model.Menu;

public class MenuItemBinding extends MenuItemBindingBase implements com.jalnovan.androidx.databinding.listener.ClickListener.ClickCallback {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * No ID table; the icon and title are found through layout tags as slots 1 and 2.
     */
    private static final android.util.SparseIntArray sViewsWithIds = null;
    private final androidx.constraintlayout.widget.ConstraintLayout mRoot;
    /**
     * One callback object, created in the constructor and reused as the root's click listener.
     */
    private final android.view.View.OnClickListener mCallback;

    public MenuItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Three slots: root, icon, title.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private MenuItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 1 must be an image view and slot 2 a text view, or the casts fail.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            );
        this.mRoot = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mRoot.setTag(null);
        this.icon.setTag(null);
        this.title.setTag(null);
        setRootTag(root);
        // Created before invalidateAll, so the first executeBindings can attach it. Source ID 1
        // comes back as sourceId in onItemClick.
        mCallback = new com.jalnovan.androidx.databinding.listener.ClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the full-refresh bit tested on its own for the click listener.
                mDirtyFlags = 0x4L;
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
            // Menu item (20) and listener (6) are accepted; any other ID returns false.
            if (20 == variableId) {
                setMenuItem((Menu) variable);
            }
            else if (6 == variableId) {
                setListener((OnMenuItemListener) variable);
            }
            else {
                variableSet = false;
            }
            return variableSet;
    }

    /**
     * Stores, flags, notifies, then rebinds, in that order, so the pending bit is set before the
     * rebind is requested.
     */
    public void setMenuItem(Menu MenuItem) {
        this.mMenuItem = MenuItem;
        synchronized(this) {
            // Bit 0x1 marks the icon and title for reloading.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(20);
        super.requestRebind();
    }
    /**
     * Sets bit 0x2, which no executeBindings block tests: the listener is read when a click
     * happens, not at bind time.
     */
    public void setListener(OnMenuItemListener Listener) {
        this.mListener = Listener;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.jalnovan.android.app.ui.menu.model.Menu menuItem = mMenuItem;
        // Read from the fields after the lock is released, so they reflect the latest setter
        // calls.
        com.jalnovan.android.app.ui.menu.adapter.OnMenuItemListener listener = mListener;
        int menuItemIconRes = 0;
        int menuItemTitleRes = 0;

        // True for bit 0x1 or 0x4, for example 0x1 after setMenuItem or 0x4 after invalidateAll.
        if ((dirtyFlags & 0x5L) != 0) {

                // A null menuItem leaves both resource IDs at 0.
                if (menuItem != null) {
                    // read menuItem.iconRes
                    menuItemIconRes = menuItem.getIconRes();
                    // read menuItem.titleRes
                    menuItemTitleRes = menuItem.getTitleRes();
                }
        }
        // Only a full refresh attaches the callback; it stays attached across later item or
        // listener changes.
        if ((dirtyFlags & 0x4L) != 0) {

            this.mRoot.setOnClickListener(mCallback);
        }
        // Same mask as the read block above, so the values applied here are the ones just read.
        if ((dirtyFlags & 0x5L) != 0) {

            com.jalnovan.androidx.binding.adapter.ImageBindingAdapter.setImageRes(this.icon, menuItemIconRes);
            this.title.setText(menuItemTitleRes);
        }
    }
    @Override
    public final void onItemClick(int sourceId , android.view.View callbackArg_0) {
        com.jalnovan.android.app.ui.menu.model.Menu menuItem = mMenuItem;
        com.jalnovan.android.app.ui.menu.adapter.OnMenuItemListener listener = mListener;
        // listener != null
        boolean listenerJavaLangObjectNull = false;

        // With no listener set, a click does nothing.
        listenerJavaLangObjectNull = (listener) != (null);
        if (listenerJavaLangObjectNull) {

            // Passes whatever mMenuItem holds at click time, which may be null.
            listener.onMenuClicked(menuItem);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    /**
     * All ones until the constructor's invalidateAll sets it to 0x4.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
