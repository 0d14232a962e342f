/*
 * A FrameLayout that paints one of several comment-style backgrounds, optionally overlaid by a
 * spoiler drawable. Three ints drive it: viewType picks the top, middle or bottom drawable set,
 * viewLevel indexes within that set, and spoilLevel picks an overlay. They are read from XML
 * attributes at construction and can be changed through updateBackground or setBackground(int).
 * They are also saved with the view state so the background is rebuilt after recreation. Every
 * change goes through updateBackground, which stores the values and rebuilds the drawable.
 */
package com.jalnovan.android.app.topic.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;

import com.jalnovan.android.app.topic.R;

public class TopicContainerLayout extends FrameLayout {

    /**
     * 1, 2 and 3 pick the top, middle and bottom sets; any other value gives no main drawable.
     */
    private int viewType;
    /**
     * Index into the three drawable arrays, valid from 0 to 6; the XML default of -1 gives no main
     * drawable.
     */
    private int viewLevel;
    /**
     * Index into spoilBackgrounds, valid from 0 to 4; 0 and out-of-range values give no overlay.
     */
    private int spoilLevel;

    /**
     * All three arrays have seven entries in matching order; indices 0 and 1 share a drawable, as
     * do 5 and 6.
     */
    private int[] topBackgrounds = new int[]{
            R.drawable.topic_bg_owner_comment_top,
            R.drawable.topic_bg_owner_comment_top,
            R.drawable.topic_bg_owner_reply_top,
            R.drawable.topic_bg_normal_comment_top,
            R.drawable.topic_bg_normal_reply_top,
            R.drawable.topic_bg_top_comment_top,
            R.drawable.topic_bg_top_comment_top
    };
    private int[] middleBackgrounds = new int[]{
            R.drawable.topic_bg_owner_comment_middle,
            R.drawable.topic_bg_owner_comment_middle,
            R.drawable.topic_bg_owner_reply_middle,
            R.drawable.topic_bg_normal_comment_middle,
            R.drawable.topic_bg_normal_reply_middle,
            R.drawable.topic_bg_top_comment_middle,
            R.drawable.topic_bg_top_comment_middle
    };
    private int[] bottomBackgrounds = new int[]{
            R.drawable.topic_bg_owner_comment_bottom,
            R.drawable.topic_bg_owner_comment_bottom,
            R.drawable.topic_bg_owner_reply_bottom,
            R.drawable.topic_bg_normal_comment_bottom,
            R.drawable.topic_bg_normal_reply_bottom,
            R.drawable.topic_bg_top_comment_bottom,
            R.drawable.topic_bg_top_comment_bottom
    };
    /**
     * The 0 at index 0 is treated as no resource, so spoil level 0 adds no overlay.
     */
    private int[] spoilBackgrounds = new int[]{
            0,
            R.drawable.topic_description_background_spoil_all,
            R.drawable.topic_description_background_spoil_top,
            R.drawable.topic_description_background_spoil_center,
            R.drawable.topic_description_background_spoil_bottom
    };

    public TopicContainerLayout(Context context) {
        this(context, null);
    }

    public TopicContainerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // With null attrs, as passed by the one-argument constructor, every attribute falls back
        // to the defaults below.
        TypedArray a = context.obtainStyledAttributes(attrs,
                R.styleable.TopicContainerLayout);
        viewType =
                a.getInt(R.styleable.TopicContainerLayout_viewType, 0);
        viewLevel =
                a.getInt(R.styleable.TopicContainerLayout_viewLevel, -1);
        spoilLevel =
                a.getInt(R.styleable.TopicContainerLayout_spoilLevel, 0);
        // The background is built from the attribute values before the TypedArray is released.
        updateBackground(viewType, viewLevel, spoilLevel);
        a.recycle();
    }

    /**
     * An overload of View.setBackground(Drawable) that takes a level instead of a drawable; it
     * changes only viewLevel and keeps the current type and spoil level.
     */
    public void setBackground(int viewLevel) {
        updateBackground(viewType, viewLevel, spoilLevel);
    }

    /**
     * Example: type 2, level 3, spoil 1 layers normal_comment_middle under spoil_all.
     */
    public void updateBackground(int viewType, int viewLevel, int spoilLevel) {
        this.viewType = viewType;
        this.viewLevel = viewLevel;
        this.spoilLevel = spoilLevel;
        Drawable mainDrawable = getBackgroundDrawable(viewType, viewLevel);
        Drawable spoilDrawable = getSpoilDrawable(spoilLevel);
        // With both drawables, the spoil drawable is the second layer and is drawn on top.
        if (mainDrawable != null && spoilDrawable != null) {
            Drawable[] layers = {mainDrawable, spoilDrawable};
            LayerDrawable layerDrawable = new LayerDrawable(layers);
            super.setBackground(layerDrawable);
        } else {
            // With only one drawable, that one is used; with neither, null is passed and any
            // existing background is cleared.
            super.setBackground(mainDrawable != null ? mainDrawable : spoilDrawable);
        }

    }

    private Drawable getBackgroundDrawable(int viewType, int viewLevel) {
        int resId = getBackgroundResource(viewType, viewLevel);
        Drawable drawable = null;
        if (resId != 0) {
            drawable = ContextCompat.getDrawable(getContext(), resId);
        }
        return drawable;
    }

    private Drawable getSpoilDrawable(int spoilLevel) {
        int resId = getSpoilResource(spoilLevel);
        Drawable drawable = null;
        if (resId != 0) {
            drawable = ContextCompat.getDrawable(getContext(), resId);
        }
        return drawable;
    }

    private int getSpoilResource(int spoilLevel) {
        if (spoilLevel >= 0 && spoilLevel < spoilBackgrounds.length) {
            return spoilBackgrounds[spoilLevel];
        }
        return 0;
    }

    private int getBackgroundResource(int viewType, int viewLevel) {
        // All three arrays are seven long, so this check keeps viewLevel from 0 to 6 for whichever
        // array the switch picks.
        if (viewLevel >= 0 && viewLevel < topBackgrounds.length && viewLevel < middleBackgrounds.length && viewLevel < bottomBackgrounds.length) {
            switch (viewType) {
                case 1:
                    return topBackgrounds[viewLevel];
                case 2:
                    return middleBackgrounds[viewLevel];
                case 3:
                    return bottomBackgrounds[viewLevel];
                default:
                    return 0;
            }
        }
        return 0;
    }

    // used to save any view-dependent state that you want to make sure is preserved
    @Override
    protected Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();
        SavedState ss = new SavedState(superState);
        // set the values that we want to save
        ss.viewType = viewType;
        ss.viewLevel = viewLevel;
        ss.spoilLevel = spoilLevel;
        return ss;
    }

    // called when you need to restore any view-dependent state that you've saved
    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        if (!(state instanceof SavedState)) {
            super.onRestoreInstanceState(state);
            return;
        }
        SavedState ss = (SavedState) state;
        // The parent state must be passed to super so the FrameLayout restores its own part as
        // well.
        super.onRestoreInstanceState(ss.getSuperState());
        // read the values back into our member field
        this.viewType = ss.viewType;
        this.viewLevel = ss.viewLevel;
        this.spoilLevel = ss.spoilLevel;
        // Rebuilds the background so it matches the restored values rather than the ones from
        // construction.
        updateBackground(viewType, viewLevel, spoilLevel);
    }

    /**
     * Carries the three ints through a Parcel; writeToParcel and the Parcel constructor must use
     * the same field order.
     */
    public static class SavedState extends BaseSavedState {
        int viewType;
        int viewLevel;
        int spoilLevel;

        public SavedState(Parcelable superState) {
            super(superState);
        }

        public SavedState(Parcel in) {
            super(in);
            // read the values back out into our object
            viewType = in.readInt();
            viewLevel = in.readInt();
            spoilLevel = in.readInt();
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            out.writeInt(viewType);
            out.writeInt(viewLevel);
            out.writeInt(spoilLevel);
        }

        // required field that makes Parcelables from a Parcel
        public static final Parcelable.Creator<SavedState> CREATOR =
                new Parcelable.Creator<SavedState>() {
                    public SavedState createFromParcel(Parcel in) {
                        return new SavedState(in);
                    }

                    public SavedState[] newArray(int size) {
                        return new SavedState[size];
                    }
                };
    }

}
