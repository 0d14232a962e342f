/*
 * Defines the room search screen. The presenter handles the selection, the initial room list,
 * keyword search, hiding and clearing results, and tag toggling. The view shows either rooms or
 * the selected tags in one list, hides that list, refreshes it and shows the selection limit
 * dialog.
 */
package com.jalnovan.android.app.ui.tagpicker.fragment;

import com.jalnovan.android.common.base.MvpContract;
import com.jalnovan.android.data.model.entity.RoomEntity;
import com.jalnovan.android.data.model.entity.TagEntity;

import java.util.List;

public interface TagRoomContract {

  interface TagRoomPresenter extends MvpContract.MvpPresenter {

    void setSelectedTags(List<TagEntity> selectedTags);

    List<TagEntity> getSelectedTags();

    void loadInitialRooms();

    void searchRooms(String keyword);

    void hideResults();

    void clearSearch();

    void toggleTag(int position, TagEntity entity);

  }

  interface TagRoomView extends MvpContract.MvpView<TagRoomPresenter> {

    void showRooms(List<RoomEntity> rooms);

    void showSelectedTags(List<TagEntity> selectedTags);

    void hideRoomList();

    void refreshTag(int position);

    void showMaxSelectedDialog();

  }
}
