/*
 * Abstract binding for the popular-tag item layout that holds one name TextView and the bound
 * TagEntity. It inflates item_tag_popular through ViewDataBinding.inflateInternal. Callers inflate
 * it first, then call setTagEntity, which a subclass implements to push the tag into the view.
 */
package com.jalnovan.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.jalnovan.android.Jalnovan.com.R;
import com.jalnovan.android.data.model.entity.TagEntity;

public abstract class PopularTagItemBinding extends ViewDataBinding {
    /**
     * The tag last passed to setTagEntity, which the subclass reads when it binds.
     */
    protected TagEntity tag;

    public final TextView nameText;

    protected PopularTagItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                    TextView nameText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.nameText = nameText;
    }

    public static PopularTagItemBinding inflate(LayoutInflater inflater,
                                                ViewGroup root, boolean attachToRoot) {
        // Uses the default binding component from DataBindingUtil, so callers need not supply one.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static PopularTagItemBinding inflate(LayoutInflater inflater,
                                                ViewGroup root, boolean attachToRoot,
                                                Object bindingComponent) {
        return (PopularTagItemBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_tag_popular, root, attachToRoot, bindingComponent);
    }

    public abstract void setTagEntity(TagEntity tag);
}
