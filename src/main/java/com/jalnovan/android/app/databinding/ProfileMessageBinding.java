package com.jalnovan.android.app.databinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.databinding.ViewDataBinding;

import com.jalnovan.android.app.ui.member.profile.adapter.OnProfileItemClickListener;
import com.jalnovan.android.data.uimodel.member.profile.Message;

/**
 * Holds the profile message action button. Message here is the profile model type, not the inbox
 * Message used by the message row binding.
 */
public abstract class ProfileMessageBinding extends ViewDataBinding {

    public final AppCompatButton actionButton;

    protected Message profileMessage;
    protected OnProfileItemClickListener handler;

    protected ProfileMessageBinding(Object bindingComponent, View root, int localFieldCount, AppCompatButton actionButton) {
        super(bindingComponent, root, localFieldCount);
        this.actionButton = actionButton;
    }
}
