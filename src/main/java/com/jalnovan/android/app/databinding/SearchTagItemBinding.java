/*
 * Abstract binding for the search-tag item layout item_tag_search. It keeps the bound TagEntity,
 * exposes no views, and offers inflate helpers plus an abstract setTagEntity that a subclass
 * implements to show the tag.
 */
package com.jalnovan.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;

import com.jalnovan.android.Jalnovan.com.R;
import com.jalnovan.android.data.model.entity.TagEntity;

public abstract class SearchTagItemBinding extends ViewDataBinding {
    protected TagEntity tag;

    protected SearchTagItemBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    public static SearchTagItemBinding inflate(LayoutInflater inflater,
                                               ViewGroup root, boolean attachToRoot) {
        // Uses the default binding component from DataBindingUtil, so callers need not supply one.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static SearchTagItemBinding inflate(LayoutInflater inflater,
                                               ViewGroup root, boolean attachToRoot,
                                               Object bindingComponent) {
        // The cast holds because inflateInternal builds the binding class that belongs to this
        // layout.
        return (SearchTagItemBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_tag_search, root, attachToRoot, bindingComponent);
    }

    public abstract void setTagEntity(TagEntity tag);
}
