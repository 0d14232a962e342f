/*
 * Callbacks that MessageAdapter hands to each view holder factory for taps on an author, an image,
 * a spoiler at a position, or a link.
 */
package com.jalnovan.android.app.ui.message.adapter;

import android.view.View;

import com.jalnovan.android.app.ui.message.model.DescriptionSpoil;
import com.jalnovan.android.data.model.shared.Author;

public interface MessageActionListener {
    void onAuthorClick(Author model);
    void onImageClick(View sharedElement, String imgUrl, String msgId);
    void onSpoilerClick(int position, DescriptionSpoil descriptionSpoil);
    void onLinkClick(String linkUrl);
}
