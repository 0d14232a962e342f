/*
 * Declares the tag picker's presenter and view roles. The presenter owns the selected TagEntity
 * list and tag loading, while the view only shows the selection count.
 */
package com.jalnovan.android.app.ui.tagpicker;

import com.jalnovan.android.common.base.MvpContract;
import com.jalnovan.android.data.model.entity.TagEntity;

import java.util.List;

public interface TagPickerContract {

    public interface TagPickerPresenter extends MvpContract.MvpPresenter {
        List<TagEntity> getSelectedTags();

        void loadTags();

        void setSelectedTags(List<TagEntity> tags);
    }

    public interface TagPickerView extends MvpContract.MvpView<TagPickerPresenter> {
        void updateSelectedCount(int size);
    }
}
