/*
 * Abstract binding for a profile website row. It exposes the UnderlineTextView that shows the link
 * and keeps the bound Website and click handler, which subclasses bind and read when the link is
 * clicked.
 */
package com.jalnovan.android.app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.jalnovan.android.app.ui.member.profile.adapter.OnProfileItemClickListener;
import com.jalnovan.android.data.uimodel.member.profile.Website;

public abstract class ProfileWebsiteBinding extends ViewDataBinding {

    public final com.jalnovan.android.common.view.UnderlineTextView linkText;
    protected Website website;
    protected OnProfileItemClickListener handler;

    protected ProfileWebsiteBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.jalnovan.android.common.view.UnderlineTextView linkText
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.linkText = linkText;
    }

}
