/*
 * Base type for a notification row binding. It exposes an options button, an AvatarImageView, a
 * type icon, the content layout, a date text and an EllipsizedTextView description. It also holds
 * the notification and handler variables that NotificationItemBindingImpl stores.
 */
package com.jalnovan.android.app.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.jalnovan.android.app.ui.notification.adapter.NotificationAdapter.NotificationItemListener;
import com.jalnovan.android.common.view.AvatarImageView;
import com.jalnovan.android.data.uimodel.NotificationTopic;
import com.jalnovan.androidx.widget.EllipsizedTextView;

public abstract class NotificationItemBinding extends ViewDataBinding {

    public final ImageButton optionsButton;
    public final AvatarImageView avatarView;
    public final ImageView typeIcon;
    public final ConstraintLayout contentLayout;
    public final TextView dateText;
    public final EllipsizedTextView descriptionText;

    protected NotificationTopic notification;
    protected NotificationItemListener handler;

    /**
     * The parameters follow the notification view ids and are stored under shorter names:
     * notificationButtonOptions as optionsButton, notificationIvAvatar as avatarView,
     * notificationIvType as typeIcon, notificationTvDate as dateText and notificationTvDescription
     * as descriptionText.
     */
    protected NotificationItemBinding(Object bindingComponent, View root, int localFieldCount, ImageButton notificationButtonOptions, AvatarImageView notificationIvAvatar, ImageView notificationIvType, ConstraintLayout contentLayout, TextView notificationTvDate, EllipsizedTextView notificationTvDescription) {
        super(bindingComponent, root, localFieldCount);
        this.optionsButton = notificationButtonOptions;
        this.avatarView = notificationIvAvatar;
        this.typeIcon = notificationIvType;
        this.contentLayout = contentLayout;
        this.dateText = notificationTvDate;
        this.descriptionText = notificationTvDescription;
    }
}
