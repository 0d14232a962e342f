/*
 * Shows one tag as HTML-rendered text beside a delete button. The base class is given the layout
 * id and the ButterKnife binding step, and the remaining hooks keep no extra state.
 */
package com.jalnovan.android.app.view;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalnovan.android.Jalnovan.com.R;
import com.jalnovan.android.common.view.BaseFrameLayout;
import com.jalnovan.androidx.text.HtmlUtils;

public class CreateTopicTagView extends BaseFrameLayout {
    @BindView(R.id.text_view_tag_name)
    TextView tagNameTextView;
    @BindView(R.id.button_delete_tag)
    ImageButton deleteButton;

    public CreateTopicTagView(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.view_create_topic_tag;
    }

    @Override
    protected void onBindViews() {
        // The two fields stay null until this runs, so the setters below depend on it.
        ButterKnife.bind(this);
    }

    @Override
    protected void onInflated() {

    }

    @Override
    protected void onInitAttributes(AttributeSet attrs, int defStyleAttr) {

    }

    @Override
    protected void onSaveExtraState(Bundle extraState) {

    }

    @Override
    protected void onRestoreExtraState(Bundle extraState) {

    }

    public void setTagName(String name) {
        // Rendering as HTML turns the <br> inserted by the tag layout into line breaks.
        tagNameTextView.setText(HtmlUtils.fromHtml(name));
    }

    public void setCanRemove(boolean canRemove) {
        // Unlike INVISIBLE, GONE also frees the space the button took.
        deleteButton.setVisibility(canRemove ? VISIBLE : GONE);
    }

    public void setOnDeleteClicked(View.OnClickListener listener) {
        deleteButton.setOnClickListener(listener);
    }

}
