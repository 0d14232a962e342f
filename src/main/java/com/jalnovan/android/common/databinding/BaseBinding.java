/*
 * Data-binding base that keeps the bound ItemModel in a protected field, which subclasses write
 * when binding and read in their click handlers.
 */
package com.jalnovan.android.common.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.jalnovan.android.common.dialog.ItemModel;

public abstract class BaseBinding extends ViewDataBinding{

    protected ItemModel item;

    protected BaseBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }
}
