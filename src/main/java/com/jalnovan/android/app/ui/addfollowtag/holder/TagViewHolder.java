/*
 * Shows one followable tag as a radio button plus an optional more-tags button, with click hooks
 * that the adapter wires for each row.
 */
package com.jalnovan.android.app.ui.addfollowtag.holder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RadioButton;

import butterknife.BindView;

import com.jalnovan.android.Jalnovan.com.R;
import com.jalnovan.android.common.adapter.BaseViewHolder;
import com.jalnovan.android.data.model.entity.TagEntity;

public class TagViewHolder extends BaseViewHolder<TagEntity> {

    @BindView(R.id.radio_tag_name) RadioButton radioTagName;
    @BindView(R.id.button_more_tags) ImageButton moreTagsButton;

    public TagViewHolder(ViewGroup parent) {
        super(parent, R.layout.holder_tag_follow);
    }

    @Override
    public void bind(TagEntity data) {
        radioTagName.setText(data.getName());
        // Selected and checked state both follow isSelected, so a recycled view keeps no state
        // from its previous item.
        radioTagName.setSelected(data.isSelected());
        radioTagName.setChecked(data.isSelected());
        // GONE rather than INVISIBLE, so the row takes no space for the button when the tag has no
        // more tags.
        moreTagsButton.setVisibility(data.hasMoreTags() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setOnClickListener3(View.OnClickListener clickListener) {
        // Taps are taken on the radio button only.
        radioTagName.setOnClickListener(clickListener);
    }

    public void setMoreTagsClickListener(View.OnClickListener clickListener) {
        moreTagsButton.setOnClickListener(clickListener);
    }

}
