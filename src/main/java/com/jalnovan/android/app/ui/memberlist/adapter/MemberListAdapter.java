/*
 * Shows members as rows with an avatar and a name, treating each item as a
 * MessageListData.DataMember. The base adapter asks createItemViewHolder for row holders and
 * bindItem for their data, and these route to the overridable createViewHolder4 and bindMember. A
 * row click reports the member and its position to itemClickListener when one is set.
 */
package com.jalnovan.android.app.ui.memberlist.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.jalnovan.android.Jalnovan.com.R;
import com.jalnovan.android.common.adapter.BaseViewHolder;
import com.jalnovan.android.common.adapter.RecyclerListAdapter;
import com.jalnovan.android.common.view.AvatarImageView;
import com.jalnovan.android.data.model.response.MessageListData;

public class MemberListAdapter extends RecyclerListAdapter {

    @Override
    protected void bindItem(BaseViewHolder holder, int position, int viewType, Object item) {
        // An item or holder of any other type throws ClassCastException at these casts.
        final MemberListViewHolder viewHolder = (MemberListViewHolder) holder;
        bindMember(viewHolder, position, viewType, (MessageListData.DataMember) item);
    }

    @Override
    protected BaseViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return createViewHolder4(parent, viewType);
    }

    protected MemberListViewHolder createViewHolder4(ViewGroup parent, int viewType) {
        return new MemberListViewHolder(parent);
    }

    protected void bindMember(final MemberListViewHolder holder, final int position, int viewType, final MessageListData.DataMember member) {
        holder.setMember(member);
        holder.setOnClickListener3(new View.OnClickListener() {
                                      @Override
                                      public void onClick(View v) {
                                          // The listener is read when the click happens, so one
                                          // set after binding still receives clicks; while it is
                                          // null, clicks are ignored.
                                          if (itemClickListener != null) {
                                              // position is the value captured when the row was
                                              // bound, not read again at click time.
                                              itemClickListener.onItemClick(member, position);
                                          }
                                      }
                                  }
        );
    }

    public class MemberListViewHolder extends BaseViewHolder {
        @BindView(R.id.image_profile)
        AvatarImageView imageView;
        @BindView(R.id.textview_member_name)
        TextView memberNameTextView;

        @Override
        public void bind(Object item) {
            setMember((MessageListData.DataMember)item);
        }

        public MemberListViewHolder(ViewGroup parent) {
            // Passes the row layout id to BaseViewHolder.
            super(parent, R.layout.holder_member_list);
        }

        public void setMember(MessageListData.DataMember member) {
            // The URL is passed together with the img_unknown_avatar drawable as its default
            // image.
            imageView.setUrl(member.getAvatarUrl(), R.drawable.img_unknown_avatar);
            memberNameTextView.setText(member.getName());
        }
    }
}
