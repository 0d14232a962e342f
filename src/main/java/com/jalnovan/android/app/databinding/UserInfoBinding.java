package com.jalnovan.android.app.databinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import com.jalnovan.android.domain.account.AccountManager;
import com.jalnovan.android.app.ui.member.profile.adapter.OnProfileItemClickListener;
import com.jalnovan.android.common.view.AvatarImageView;
import com.jalnovan.android.data.uimodel.member.profile.UserInfo;

/**
 * Holds the profile header views and the three variables bound into them: userInfo, handler and
 * the AccountManager viewModel.
 */
public abstract class UserInfoBinding extends ViewDataBinding {

    public final AppCompatImageView actionImage;
    public final AvatarImageView avatarView;
    public final AppCompatTextView nameText;
    public final AppCompatTextView tagsText;

    protected UserInfo userInfo;
    protected OnProfileItemClickListener handler;
    protected AccountManager viewModel;

    /**
     * Views arrive as second to fifth (actionImage, avatarView, nameText, tagsText). The
     * implementation fills them from binding slots 2, 1, 4 and 3.
     */
    protected UserInfoBinding(Object bindingComponent, View root, int localFieldCount, AppCompatImageView second, AvatarImageView third, AppCompatTextView fourth, AppCompatTextView fifth) {
        super(bindingComponent, root, localFieldCount);
        this.actionImage = second;
        this.avatarView = third;
        this.nameText = fourth;
        this.tagsText = fifth;
    }
}
