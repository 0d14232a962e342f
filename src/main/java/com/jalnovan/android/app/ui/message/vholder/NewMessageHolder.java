/*
 * Shows one member as a list row. The search-member row layout is passed to the base holder, and
 * the annotated fields receive its name label and square avatar image. bind casts the item to
 * Member and fills both views.
 */
package com.jalnovan.android.app.ui.message.vholder;

import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.jalnovan.android.Jalnovan.com.R;
import com.jalnovan.android.common.adapter.BaseViewHolder;
import com.jalnovan.android.common.view.SquareImageView;
import com.jalnovan.android.data.model.shared.Member;
import com.jalnovan.androidx.glide.GlideApp;

public class NewMessageHolder extends BaseViewHolder {

  @BindView(R.id.textview_member_name) TextView memberNameTextView;
  @BindView(R.id.sub_menu_image) SquareImageView searchMemberAvatarImageView;

  public NewMessageHolder(ViewGroup parent) {
    super(parent, R.layout.holder_newmsg_search_member);
  }

  /**
   * Any item that is not a Member throws ClassCastException here.
   */
  @Override public void bind(Object item) {
    bindMember((Member) item);
  }

  public void bindMember(Member member) {
    memberNameTextView.setText(member.getName());
    // Loads through the application context rather than the row's context; the unknown-avatar
    // drawable shows while loading and stays if loading fails.
    GlideApp.with(itemView.getContext().getApplicationContext())
        .load(member.getAvatarUrl())
        .placeholder(R.drawable.img_unknown_avatar)
        .error(R.drawable.img_unknown_avatar)
        .into(searchMemberAvatarImageView);
  }

}
