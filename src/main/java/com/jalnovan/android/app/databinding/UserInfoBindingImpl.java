/*
 * Binds a profile's UserInfo to a header with an avatar, name, tags and an action image, and picks
 * the avatar URL by whether the profile is the current user. The setters mark dirty bits 2
 * (userInfo), 4 (handler) and 8 (viewModel). A change in the observed account avatar LiveData
 * marks bit 1, and invalidateAll sets bit 16. executeBindings takes and clears these bits, adds
 * bit 32 or 64 to pick the avatar source, and writes only the views whose inputs changed. Taps on
 * the action image go to onItemClick, which reads the current fields.
 */
package com.jalnovan.android.app.databinding;

import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;

import com.jalnovan.android.Jalnovan.com.R;
import com.jalnovan.android.domain.account.AccountManager;
import com.jalnovan.androidx.databinding.listener.ClickListener;
import com.jalnovan.androidx.databinding.listener.ClickListener.ClickCallback;
import com.jalnovan.android.app.ui.member.profile.adapter.OnProfileItemClickListener;
import com.jalnovan.android.app.ui.member.profile.adapter.ProfileViewDataBindingAdapters;
import com.jalnovan.android.common.view.AvatarImageView;
import com.jalnovan.android.data.uimodel.member.profile.UserInfo;
import com.jalnovan.androidx.binding.adapter.ImageBindingAdapter;
import com.jalnovan.androidx.binding.adapter.ViewBindingAdapter;

import java.util.List;

public class UserInfoBindingImpl extends UserInfoBinding implements ClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    private final ConstraintLayout rootLayout;
    private final View.OnClickListener clickListener;

    private long mDirtyFlags = -1L;

    public UserInfoBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, UserInfoBindingImpl
                .sIncludes, sViewsWithIds));
    }

    private UserInfoBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // localFieldCount is 1 because one LiveData is observed, kept in slot 0 through
        // updateLiveDataRegistration. The views come from five tagged slots: slot 0 is the root,
        // and slots 4 and 3 are handed over as nameText and tagsText.
        super(bindingComponent, root, 1,
                (AppCompatImageView) bindings[2],
                (AvatarImageView) bindings[1],
                (AppCompatTextView) bindings[4],
                (AppCompatTextView) bindings[3]
        );
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.actionImage.setTag(null);
        this.avatarView.setTag(null);
        this.nameText.setTag(null);
        this.tagsText.setTag(null);
        setRootTag(root);
        // Listeners
        this.clickListener = new ClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 16 is the full-invalidation bit. It falls inside masks 18 and 27, so it reapplies
            // every view and attaches the click listener.
            this.mDirtyFlags = 16L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0L;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (14 == variableId) {
            setUserInfo((UserInfo) variable);
        } else if (6 == variableId) {
            setHandler((OnProfileItemClickListener) variable);
        } else if (30 == variableId) {
            setViewModel((AccountManager) variable);
        } else {
            return false;
        }
        return true;
    }

    public void setUserInfo(@Nullable UserInfo userInfo) {
        this.userInfo = userInfo;
        synchronized (this) {
            mDirtyFlags = mDirtyFlags | 2L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }

    public void setHandler(@Nullable OnProfileItemClickListener handler) {
        this.handler = handler;
        synchronized (this) {
            mDirtyFlags = mDirtyFlags | 4L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    public void setViewModel(@Nullable AccountManager viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            mDirtyFlags = mDirtyFlags | 8L;
        }
        notifyPropertyChanged(30);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0: {
                // Slot 0 holds the account avatar LiveData registered in executeBindings; no other
                // slot is used.
                return onChangeLiveData((LiveData<String>) object, fieldId);
            }
        }
        return false;
    }

    private boolean onChangeLiveData(LiveData<String> liveData, int fieldId) {
        switch (fieldId) {
            // Field id 0 is a value change of the LiveData. Marking bit 1 and returning true makes
            // ViewDataBinding schedule a rebind, in which mask 27 catches bit 1 and the avatar is
            // reloaded.
            case 0: {
                synchronized (this) {
                    mDirtyFlags = mDirtyFlags | 1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0L;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        UserInfo userInfo = this.userInfo;
        OnProfileItemClickListener handler = this.handler;
        AccountManager viewModel = this.viewModel;

        boolean nameVisibility = false;
        String name = null;
        String tags = null;
        List<String> tagList = null;
        boolean authorNameMethodVisibleImageJavaLangBooleanTrue = false;
        LiveData<String> viewModelAvatarUrl = null;
        String avatarUrl = null;
        String developerAvatarUrl = null;
        String viewModelAvatarUrlValue = null;
        // 27 is 16|8|2|1, so a full invalidation, a new viewModel, a new userInfo or a new
        // LiveData value can each change the avatar.
        if ((dirtyFlags & 27L) != 0) {

            // 18 is 16|2: the name, tags and action image visibility depend only on userInfo, so a
            // viewModel or LiveData change skips them. A null or empty name gives nameVisibility
            // false.
            if ((dirtyFlags & 18L) != 0) {
                if (userInfo != null) {
                    tagList = userInfo.getTags();
                    name = userInfo.getName();
                    tags = userInfo.getAuthorName();
                }
                nameVisibility = !TextUtils.isEmpty(name);
            }
            if (userInfo != null) {
                authorNameMethodVisibleImageJavaLangBooleanTrue = userInfo.isCurrentUser();
            }
            // The avatar comes from the signed-in account for the current user, otherwise from the profile
            if ((dirtyFlags & 27L) != 0L) {
                // Bit 64 selects the account's avatar and bit 32 the profile's. Example: for the
                // current user after setViewModel, flags 8 become 8|64 = 72, so the LiveData
                // branch runs and the profile branch does not.
                if (authorNameMethodVisibleImageJavaLangBooleanTrue) {
                    dirtyFlags |= 64L;
                } else {
                    dirtyFlags |= 32L;
                }
            }
        }
        if ((dirtyFlags & 32L) != 0 && userInfo != null) {
            developerAvatarUrl = userInfo.getAvatarUrl();
        }
        if ((dirtyFlags & 64L) != 0) {
            if (viewModel != null) {
                viewModelAvatarUrl = viewModel.getAvatarUrlState();
            }
            // Registration runs even when the LiveData is null, so a null viewModel drops any
            // earlier observer. The value read below is the LiveData's current value, which is
            // null before anything has been set.
            updateLiveDataRegistration(0, viewModelAvatarUrl);
            if (viewModelAvatarUrl != null) {
                viewModelAvatarUrlValue = viewModelAvatarUrl.getValue();
            }
        }
        // When authorNameMethodVisibleImageJavaLangBooleanTrue is false, the profile URL is used
        // even if a viewModel is set.
        if ((dirtyFlags & 27L) != 0L) {
            if (authorNameMethodVisibleImageJavaLangBooleanTrue) {
                avatarUrl = viewModelAvatarUrlValue;
            } else {
                avatarUrl = developerAvatarUrl;
            }
        }
        // This checks bit 16 only, so the listener is attached once per full invalidation and a
        // handler change (bit 4) needs no view work.
        if ((dirtyFlags & 16) != 0) {
            this.actionImage.setOnClickListener(this.clickListener);
        }
        if ((dirtyFlags & 18) != 0) {
            // The action image visibility follows isCurrentUser, read in the same pass. tags,
            // taken from getAuthorName, and tagList both go to setAuthorName for tagsText.
            ViewBindingAdapter.setGoneUnless(this.actionImage, Boolean.valueOf(authorNameMethodVisibleImageJavaLangBooleanTrue));
            TextViewBindingAdapter.setText(this.nameText, name);
            ViewBindingAdapter.setGoneUnless(this.nameText, Boolean.valueOf(nameVisibility));

            ProfileViewDataBindingAdapters.setAuthorName(this.tagsText, tags, tagList);
        }
        if ((dirtyFlags & 27L) != 0) {
            // Both drawable arguments use the unknown-avatar image, and every later option is
            // null.
            ImageBindingAdapter.setCircleAvatar(this.avatarView, avatarUrl, R.drawable.img_unknown_avatar,
                    R.drawable.img_unknown_avatar, (Boolean) null, (Boolean) null, (Integer) null, (Integer) null,
                    (com.bumptech.glide.request.RequestListener<android.graphics.drawable.Drawable>) null, (String) null);
        }
    }

    @Override
    public final void onItemClick(int callbackId, View view) {
        UserInfo userInfo = this.userInfo;
        OnProfileItemClickListener handler = this.handler;

        boolean handlerJavaLangObjectNull = handler != null;
        boolean userInfoJavaLangObjectNull = userInfo != null;
        // The URL passed is the profile's own getAvatarUrl, even when the header shows the account
        // avatar for the current user.
        if (handlerJavaLangObjectNull && userInfoJavaLangObjectNull) {
            handler.onImageClick(view, userInfo.getAvatarUrl());
        }
    }

}
