/*
 * Assigns a member row's avatar image and name text, found in the row's root view, to the holder's
 * fields, and clears them on unbind. A missing view, or one of the wrong type, fails the lookup
 * with a message naming the field.
 */
package com.jalnovan.android.app.ui.memberlist.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalnovan.android.Jalnovan.com.R;
import com.jalnovan.android.common.view.AvatarImageView;

public class MemberListAdapter$MemberListViewHolder_ViewBinding implements Unbinder {
    private MemberListAdapter.MemberListViewHolder target;

    public MemberListAdapter$MemberListViewHolder_ViewBinding(MemberListAdapter.MemberListViewHolder target, View source) {
        this.target = target;

        target.imageView = Utils.findRequiredViewAsType(source, R.id.image_profile, "field 'imageView'", AvatarImageView.class);
        target.memberNameTextView = Utils.findRequiredViewAsType(source, R.id.textview_member_name, "field 'memberNameTextView'", TextView.class);
    }

    @Override
    public void unbind() {
        MemberListAdapter.MemberListViewHolder target = this.target;
        // Unbinding twice throws; nulling the target here is what makes that check work.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imageView = null;
        target.memberNameTextView = null;
    }
}
