/*
 * Stacks one CreateTopicTagView per tag vertically and keeps the caller's tag list in step with
 * deletions. Pressing a row's delete button removes both the row and that tag from the same list
 * object that was passed to setTags.
 */
package com.jalnovan.android.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.jalnovan.android.data.model.entity.TagEntity;

import java.util.List;

public class CreateTopicTagLayout extends LinearLayout {
    public CreateTopicTagLayout(Context context) {
        super(context);
        init();
    }

    public CreateTopicTagLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CreateTopicTagLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    protected void init() {
        setOrientation(VERTICAL);
    }

    public void setTags(List<TagEntity> tags) {
        setTags(tags, false);
    }

    public void setTags(List<TagEntity> tags, boolean readOnly) {
        // Earlier rows are dropped, so repeated calls replace the rows rather than append; a null
        // list throws NullPointerException in the loop.
        removeAllViews();
        for (TagEntity tag : tags) {
            CreateTopicTagView view = new CreateTopicTagView(getContext());
            // Literal "\n" sequences in the name become HTML line breaks
            view.setTagName(tag.getName().replaceAll("\\\\n", "<br>"));
            // readOnly hides the delete button, so no row can remove its tag.
            view.setCanRemove(!readOnly);
            view.setOnDeleteClicked(v -> removeTag(view, tags, tag, v));
            addView(view);
        }
    }

    private void removeTag(CreateTopicTagView view, List tags, TagEntity tag, View v) {
        removeView(view);
        tags.remove(tag);
    }
}
