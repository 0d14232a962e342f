/*
 * Carries the list of selected tags over the event bus; subscribers receive the list object
 * itself.
 */
package com.jalnovan.android.app.ui.tagpicker.event;

import com.jalnovan.android.data.model.entity.TagEntity;

import java.util.List;

public class TagSelectedEvent {

  private List<TagEntity> tags;

  public TagSelectedEvent(List<TagEntity> tags) {
    this.tags = tags;
  }

  public List<TagEntity> getTags() {
    return this.tags;
  }
}
