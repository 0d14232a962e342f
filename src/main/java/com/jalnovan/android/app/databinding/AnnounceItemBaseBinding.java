/*
 * Abstract data-binding base for an announcement row. It holds final references to the rounded
 * image, the message text view and the root linear layout, which a concrete binding finds in the
 * inflated layout and hands to the constructor once.
 */
package com.jalnovan.android.app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import com.makeramen.roundedimageview.RoundedImageView;
import com.jalnovan.android.app.new_code.view.LayoutedTextView;

public abstract class AnnounceItemBaseBinding extends ViewDataBinding {
    public final RoundedImageView announceImage;
    public final LayoutedTextView announceMessage;
    public final LinearLayout rootLayout;

    /**
     * Subclasses pass views already found in the layout. The integer tells ViewDataBinding how
     * many observable local fields to track.
     */
    protected AnnounceItemBaseBinding(Object _bindingComponent, View _root, int _localFieldCount, RoundedImageView announceImage, LayoutedTextView announceMessage, LinearLayout rootLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.announceImage = announceImage;
        this.announceMessage = announceMessage;
        this.rootLayout = rootLayout;
    }
}
