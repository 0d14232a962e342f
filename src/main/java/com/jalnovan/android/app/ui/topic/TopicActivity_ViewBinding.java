/*
 * Binds the topic screen's toolbar, refresher, content container, favorite button and favorite
 * icon to TopicActivity fields through ButterKnife. Clicks on the favorite button go to
 * onViewClicked through a debouncing listener. unbind clears all of this and may run only once per
 * binding.
 */
package com.jalnovan.android.app.ui.topic;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;

import com.jalnovan.android.Jalnovan.com.R;
import com.jalnovan.androidx.widget.ContentContainerView;

public class TopicActivity_ViewBinding implements Unbinder {
    private TopicActivity activity;
    /**
     * Kept apart from the activity field because unbind nulls favBtn on the activity but still
     * needs the button afterwards to remove its click listener.
     */
    private View favBtnView;

    public TopicActivity_ViewBinding(final TopicActivity activity, View view) {
        this.activity = activity;
        activity.toolbar = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        activity.refresher = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.refresher, "field 'refresher'", SwipeRefreshLayout.class);
        activity.containerView = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.view_content, "field 'containerView'", ContentContainerView.class);

        View favButton = butterknife.internal.Utils.findRequiredView(view, R.id.favorite_button, "field 'favBtn' and method 'onViewClicked'");
        activity.favBtn = favButton;
        favBtnView = favButton;
        // The anonymous listener holds the activity, so it stays attached until unbind removes it.
        favButton.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                activity.onViewClicked(clickedView);
            }
        });

        activity.favIcon = butterknife.internal.Utils.findRequiredView(view, R.id.favorite_icon, "field 'favIcon'");
    }

    @Override
    public void unbind() {
        TopicActivity target = this.activity;
        // A second call finds the activity already cleared and throws IllegalStateException.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.activity = null;
        target.toolbar = null;
        target.refresher = null;
        target.containerView = null;
        target.favBtn = null;
        target.favIcon = null;
        // Removing the listener here lets the button drop its hold on the activity through the
        // anonymous listener.
        favBtnView.setOnClickListener(null);
        favBtnView = null;
    }
}
