/*
 * Declares the contract between the create-or-edit topic screen and its presenter. View methods
 * are display callbacks that the presenter invokes with results, errors and tag lists. Presenter
 * methods are the actions the screen triggers, from tag updates and validation to creating,
 * loading and editing a topic.
 */
package com.jalnovan.android.app.ui.newtopic.createtopic;

import com.jalnovan.android.app.ui.base.BaseContract;
import com.jalnovan.android.data.model.entity.TagEntity;

import java.util.List;

public interface CreateTopicContract {

    interface View extends BaseContract.View2<Presenter> {

        void showTopicCreated(String topicId);

        /**
         * topicId and topicTitle may both be null when the count-down error carries no topic.
         */
        void showCountDownError(int timeout, String topicId, String topicTitle);

        void showTopicForEdit(String topicTitle, String topicContent, List<String> tags, boolean isAnonymous, boolean isDisableComment);

        void showTagsRequired();

        void showTagList(List<TagEntity> data, boolean isRestrictTagForCreateTopic, String restrictTagMessage);

        void showTags(List<TagEntity> data);

        void showEditSuccess(String message);

        void showValidationError(String message);
    }

    interface Presenter extends BaseContract.Presenter {

        void updateTags(List<TagEntity> tags);

        List<TagEntity> getTags();

        void createTopic(String topicTitle, String topicContent, String houseId, String clubId, String topicTypeId);

        boolean validateTopic(String topicTitle, List<TagEntity> tags, boolean isDefaultTags, boolean isAnonymous);

        void loadTopic(String commentId);

        void editTopic(String topicTitle, String topicContent, String houseId);
    }
}
