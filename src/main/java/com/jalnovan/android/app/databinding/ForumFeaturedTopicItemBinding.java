/*
 * Base binding for one featured topic row, exposing the avatar, author name and title views;
 * ForumFeaturedTopicItemBindingImpl fills them from its view slots and binds them from
 * featuredTopic.
 */
package com.jalnovan.android.app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.jalnovan.android.data.uimodel.ForumFeaturedTopic;
import com.jalnovan.androidx.widget.VectorCompatTextView;

import de.hdodenhof.circleimageview.CircleImageView;

public abstract class ForumFeaturedTopicItemBinding extends ViewDataBinding {
  public final CircleImageView avatar;

  public final TextView authorName;

  public final VectorCompatTextView topicTitle;

  /**
   * Written by setFeaturedTopic in the subclass and read on each executeBindings pass; it may be
   * null.
   */
  protected ForumFeaturedTopic featuredTopic;

  protected ForumFeaturedTopicItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount, CircleImageView avatar, TextView authorName,
      VectorCompatTextView topicTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.avatar = avatar;
    this.authorName = authorName;
    this.topicTitle = topicTitle;
  }
}
