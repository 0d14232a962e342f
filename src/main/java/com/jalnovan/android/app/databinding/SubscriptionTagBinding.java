/*
 * Abstract binding for a subscribable tag button. It exposes the AppCompatTextView and holds the
 * TagEntity and the TagSubscriptionViewModel that subclasses bind to it.
 */
package com.jalnovan.android.app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.jalnovan.android.data.model.entity.TagEntity;
import com.jalnovan.android.app.ui.tag.subscription.TagSubscriptionViewModel;

public abstract class SubscriptionTagBinding extends ViewDataBinding {

    public final androidx.appcompat.widget.AppCompatTextView button;
    protected TagEntity tag;
    /**
     * Serves both as the source of the observed LiveData and as the click target.
     */
    protected TagSubscriptionViewModel subscriptionHandler;

    protected SubscriptionTagBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.appcompat.widget.AppCompatTextView button
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.button = button;
    }

}
