/*
 * Connects TagPickerActivity's OK text view and toolbar fields to views found under the given
 * source, and routes OK clicks to onViewClicked through a debouncing listener. unbind reverses all
 * of it.
 */
package com.jalnovan.android.app.ui.tagpicker;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalnovan.android.Jalnovan.com.R;

public class TagPickerActivity_ViewBinding implements Unbinder {
    private TagPickerActivity target;
    private View buttonOkView;

    public TagPickerActivity_ViewBinding(final TagPickerActivity target, View source) {
        this.target = target;
        // Throws if the view is missing from source. The same view fills the field and receives
        // the click listener.
        View view = Utils.findRequiredView(source, R.id.textview_button_ok, "field 'buttonOkTextView' and method 'onViewClicked'");
        target.buttonOkTextView = Utils.castView(view, R.id.textview_button_ok, "field 'buttonOkTextView'", TextView.class);
        this.buttonOkView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    }

    @Override
    public void unbind() {
        TagPickerActivity target = this.target;
        if (target == null) {
            // A second unbind fails here. Otherwise the fields are cleared and the listener is
            // removed, so the views no longer hold a path back to the activity.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.buttonOkTextView = null;
        target.toolbar = null;
        this.buttonOkView.setOnClickListener(null);
        this.buttonOkView = null;
    }
}
