/*
 * Binds the create-topic fragment's views to its fields. The constructor looks up each required
 * view by id and wires the add-tags and send-topic buttons to the fragment's onViewClicked. unbind
 * nulls those fields and detaches the listeners. The two click targets are also kept here because
 * unbind needs them after the fragment's fields are cleared, and unbind may run only once per
 * binding.
 */
package com.jalnovan.android.app.ui.newtopic.createtopic;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalnovan.android.Jalnovan.com.R;
import com.jalnovan.android.app.view.CreateTopicTagLayout;

public class CreateTopicFragment_ViewBinding implements Unbinder {
    private CreateTopicFragment target;
    private View addTagsView;
    private View sendTopicView;

    public CreateTopicFragment_ViewBinding(final CreateTopicFragment target, View source) {
        this.target = target;

        View view;
        // Each required lookup fails with the quoted field description when the id is missing or
        // the view is not of the requested type, so a layout change that drops or retypes one of
        // these views breaks binding at once.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.topicTitleCounterTextView = Utils.findRequiredViewAsType(source, R.id.textview_topic_title_counter, "field 'topicTitleCounterTextView'", TextView.class);
        target.topicTitleEditText = Utils.findRequiredViewAsType(source, R.id.edittext_topic_title, "field 'topicTitleEditText'", EditText.class);
        target.topicContentCounterTextView = Utils.findRequiredViewAsType(source, R.id.textview_topic_content_counter, "field 'topicContentCounterTextView'", TextView.class);
        target.topicContentEditText = Utils.findRequiredViewAsType(source, R.id.edittext_topic_content, "field 'topicContentEditText'", EditText.class);
        target.tagsView = Utils.findRequiredViewAsType(source, R.id.tags_view, "field 'tagsView'", CreateTopicTagLayout.class);
        view = Utils.findRequiredView(source, R.id.button_add_tags, "field 'addTagsButton' and method 'onViewClicked'");
        target.addTagsButton = Utils.castView(view, R.id.button_add_tags, "field 'addTagsButton'", LinearLayout.class);
        // Kept so that unbind can remove this listener even though the fragment's own field is
        // nulled first.
        addTagsView = view;
        // The debouncing listener ignores a repeat click that arrives before the previous one has
        // been handled, so rapid taps do not fire onViewClicked twice. The clicked view is passed
        // on so that one handler serves both buttons.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.tagsContainerLayout = Utils.findRequiredViewAsType(source, R.id.layout_tags_container, "field 'tagsContainerLayout'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.button_send_topic, "field 'sendTopicButton' and method 'onViewClicked'");
        target.sendTopicButton = Utils.castView(view, R.id.button_send_topic, "field 'sendTopicButton'", Button.class);
        sendTopicView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.toolboxView = Utils.findRequiredView(source, R.id.toolbox, "field 'toolboxView'");
    }

    @Override
    public void unbind() {
        CreateTopicFragment target = this.target;
        // A second unbind finds target already null and throws instead of clearing the views
        // twice.
        if(target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.toolbar = null;
            target.topicTitleCounterTextView = null;
            target.topicTitleEditText = null;
            target.topicContentCounterTextView = null;
            target.topicContentEditText = null;
            target.tagsView = null;
            target.addTagsButton = null;
            target.tagsContainerLayout = null;
            target.sendTopicButton = null;
            target.toolboxView = null;
            addTagsView.setOnClickListener(null);
            addTagsView = null;
            sendTopicView.setOnClickListener(null);
            sendTopicView = null;
        }
    }
}
