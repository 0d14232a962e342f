/*
 * Base type for a binding that shows an Introduction's text in descriptionText. It holds that view
 * and the introduction and handler variables used by IntroductionBindingImpl.
 */
package com.jalnovan.android.app.databinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import com.jalnovan.android.app.ui.member.profile.adapter.OnProfileItemClickListener;
import com.jalnovan.android.data.uimodel.member.profile.Introduction;

public abstract class IntroductionBinding extends ViewDataBinding {

    public final AppCompatTextView descriptionText;

    protected Introduction introduction;
    protected OnProfileItemClickListener handler;

    /**
     * The subclass passes the view in already found and cast.
     */
    protected IntroductionBinding(Object bindingComponent, View root, int localFieldCount, AppCompatTextView descriptionText) {
        super(bindingComponent, root, localFieldCount);
        this.descriptionText = descriptionText;
    }
}
