/*
 * Lists member search results in a recycler: each row is a NewMessageHolder bound to the Member at
 * its position, and tapping a row passes that member to the OnMemberClickListener given to the
 * constructor.
 */
package com.jalnovan.android.app.ui.message.adapter;

import android.view.View;
import android.view.ViewGroup;

import com.jalnovan.android.app.ui.message.vholder.NewMessageHolder;
import com.jalnovan.android.common.adapter.BaseViewHolder;
import com.jalnovan.android.common.adapter.RecyclerListAdapter;
import com.jalnovan.android.data.model.shared.Member;

public class MemberAdapter extends RecyclerListAdapter {

    private OnMemberClickListener listener;

    @Override
    protected void bindItem(BaseViewHolder holder, int position, int viewType, Object item) {
        // The casts assume every item is a Member and every holder came from
        // createMemberViewHolder.
        bindMemberViewHolder((NewMessageHolder) holder, position, viewType, (Member) item);
    }

    @Override
    protected BaseViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return createMemberViewHolder(parent, viewType);
    }

    public MemberAdapter(OnMemberClickListener listener) {
        this.listener = listener;
    }

    protected NewMessageHolder createMemberViewHolder(ViewGroup parent, int viewType) {
        return new NewMessageHolder(parent);
    }

    protected void bindMemberViewHolder(NewMessageHolder holder, int position, int viewType, Member item) {
        holder.bind((Member) getItem(position));
        // The lambda captures the position at bind time and reads the item again through getItem
        // when tapped.
        holder.itemView.setOnClickListener((view) -> notifyMemberClick(position, view));
    }

    private void notifyMemberClick(int position, View view) {
        // The listener must not be null when a row is tapped, since it is called directly.
        listener.onMemberClick((Member) getItem(position));
    }

    public interface OnMemberClickListener {
        void onMemberClick(Member author);
    }


}
