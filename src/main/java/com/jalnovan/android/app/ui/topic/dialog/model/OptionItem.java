/*
 * Plain data for one option row: a drawable resource id, a title resource id and a TopicMember,
 * with setters that return the item so calls can be chained.
 */
package com.jalnovan.android.app.ui.topic.dialog.model;

import com.jalnovan.android.app.topic.model.TopicMember;

import org.parceler.Parcel;

@Parcel
public class OptionItem {
    public static final int OPTION_REPLY = 1;
    public static final int OPTION_BOOKMARK = 2;
    public static final int OPTION_EDIT = 3;

    /**
     * Package-private so the Parcelable wrapper in this package can read and write the fields
     * directly.
     */
    int drawableRes;
    int titleRes;
    TopicMember footerItem;

    /**
     * The Parcelable wrapper creates an empty instance with this constructor and then fills its
     * fields.
     */
    public OptionItem() {
    }

    public OptionItem(int drawableRes, int titleRes, TopicMember footerItem) {
        this.drawableRes = drawableRes;
        this.titleRes = titleRes;
        this.footerItem = footerItem;
    }

    public int getDrawableRes() {
        return drawableRes;
    }

    public OptionItem setDrawableRes(int drawableRes) {
        this.drawableRes = drawableRes;
        return this;
    }

    public int getTitleRes() {
        return titleRes;
    }

    public OptionItem setTitleRes(int titleRes) {
        this.titleRes = titleRes;
        return this;
    }

    public TopicMember getFooterItem() {
        return footerItem;
    }

    public OptionItem setFooterItem(TopicMember footerItem) {
        this.footerItem = footerItem;
        return this;
    }
}
