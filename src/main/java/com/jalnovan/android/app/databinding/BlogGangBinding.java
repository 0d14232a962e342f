/*
 * Base type for a binding that shows a BlogGang in an UnderlineTextView. It holds that view and
 * the blogGang and handler variables, which BlogGangBindingImpl fills and reads.
 */
package com.jalnovan.android.app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.jalnovan.android.app.ui.member.profile.adapter.OnProfileItemClickListener;
import com.jalnovan.android.common.view.UnderlineTextView;
import com.jalnovan.android.data.uimodel.member.profile.BlogGang;

public abstract class BlogGangBinding extends ViewDataBinding {

    public final UnderlineTextView underlineText;

    protected BlogGang blogGang;
    protected OnProfileItemClickListener handler;

    /**
     * ViewDataBinding receives localFieldCount; BlogGangBindingImpl passes 0 because it tracks no
     * observable fields.
     */
    protected BlogGangBinding(Object bindingComponent, View root, int localFieldCount, UnderlineTextView underlineText) {
        super(bindingComponent, root, localFieldCount);
        this.underlineText = underlineText;
    }
}
