/*
 * Binds a list of TagEntity items into a RecyclerView, choosing a header holder or a tag-row
 * holder for each view type. Taps are forwarded to a single TagActionListener: a tap on the tag
 * name goes to onTagClick with the item and its bound position, and a tap on the more-tags button
 * goes to onMoreTagsClick with the item. Taps are ignored until setListener supplies a listener.
 */
package com.jalnovan.android.app.ui.addfollowtag.adapter;

import android.view.View;
import android.view.ViewGroup;

import com.jalnovan.android.app.ui.addfollowtag.holder.TagViewHolder;
import com.jalnovan.android.app.ui.tagpicker.holder.TagHeaderViewHolder;
import com.jalnovan.android.common.adapter.BaseViewHolder;
import com.jalnovan.android.common.adapter.RecyclerListAdapter;
import com.jalnovan.android.data.model.entity.TagEntity;

public class TagAdapter extends RecyclerListAdapter<TagEntity, BaseViewHolder<TagEntity>> {

	@Override
	protected BaseViewHolder<TagEntity> createItemViewHolder(ViewGroup parent, int viewType) {
		// View type -1 gets a TagHeaderViewHolder; every other value gets a tag row.
		if (viewType == -1) {
			return new TagHeaderViewHolder(parent);
		}
		return new TagViewHolder(parent);
	}

	@Override
	protected void bindItem(BaseViewHolder<TagEntity> viewHolder, final int position, int viewType, final TagEntity item) {
		viewHolder.bind(item);
		// Only tag rows get listeners; header holders are bound but get no click handling here.
		if (viewHolder instanceof TagViewHolder) {
			// The lambda captures position at bind time, so a later change in the list shows up
			// only after this row is bound again.
			viewHolder.setOnClickListener3(view -> onTagItemClick(position, item, view));
            ((TagViewHolder) viewHolder).setMoreTagsClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (listener != null) {
                                listener.onMoreTagsClick(item);
                            }
                        }
                    }
            );
        }
	}

	@Override
	protected int viewTypeFor(int position) {
		return super.viewTypeFor(position);
	}

	private void onTagItemClick(int position, TagEntity tag, View view) {
		if (listener != null) {
			listener.onTagClick(position, tag);
		}
	}

    private TagActionListener listener;
    public void setListener(TagActionListener listener) {
        this.listener = listener;
    }

    public interface TagActionListener {
        void onTagClick(int position, TagEntity data);
        void onMoreTagsClick(TagEntity item);
    }

}
