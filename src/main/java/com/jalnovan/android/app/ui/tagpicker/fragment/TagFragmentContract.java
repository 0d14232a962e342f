/*
 * Defines both sides of the single-room tag screen: the presenter operations the fragment triggers
 * (selection, parent filter, loading, toggling, opening deeper levels) and the view callbacks used
 * to show lists, the limit dialog, refreshes and the next level.
 */
package com.jalnovan.android.app.ui.tagpicker.fragment;

import com.jalnovan.android.common.base.MvpContract;
import com.jalnovan.android.data.model.entity.RoomEntity;
import com.jalnovan.android.data.model.entity.TagEntity;

import java.util.List;

public interface TagFragmentContract {

  interface TagPresenter extends MvpContract.MvpPresenter {

    void setSelectedTags(List<TagEntity> selectedTags);

    List<TagEntity> getSelectedTags();

    void setParentId(String parentId);

    void loadTags(RoomEntity room);

    void toggleTag(int position, TagEntity entity);

    void openMoreTags(RoomEntity room, TagEntity entity);
  }

  interface TagView extends MvpContract.MvpView<TagPresenter> {

    void showTags(List<TagEntity> tags);

    void showMaxSelectedDialog();

    void refreshTag(int position);

    void showMoreTags(RoomEntity room, TagEntity entity);
  }

}
