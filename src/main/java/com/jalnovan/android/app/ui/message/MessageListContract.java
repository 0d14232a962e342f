package com.jalnovan.android.app.ui.message;

import com.jalnovan.android.app.topic.model.CommentBox;
import com.jalnovan.android.app.topic.model.TopicMember;
import com.jalnovan.android.app.ui.base.BaseContract;
import com.jalnovan.android.app.ui.message.model.Message;
import com.jalnovan.android.app.ui.message.model.MessageTitleSubjectItem;
import com.jalnovan.android.data.model.shared.Author;

import java.util.List;

/**
 * Contract of a private conversation: its pages of messages (newest first, older pages appended
 * below), leaving it and deleting it.
 */
public interface MessageListContract {

  interface MessageListView extends BaseContract.View2<MessageListActions> {

    void showProgress();

    /** The conversation's subject, members and the key of its older page. */
    void showInfo(MessageTitleSubjectItem info);

    /** Replaces the rows; nextPage is null when there is no older page. */
    void showMessages(List<Message> messages, String nextPage);

    void appendMessages(List<Message> messages, String nextPage);

    void showLoadMoreEnd(boolean end);

    /** The member left the conversation. */
    void showMarkedAsRead();

    /** The conversation was deleted for the member. */
    void onInboxLoaded();

    void showError(String message);

    void requestLogin(int requestCode);

    void openChat(TopicMember member, boolean isReply);

    void showProfile(Author author);
  }

  interface MessageListActions extends BaseContract.Presenter {

    /** next null: the first (newest) page. */
    void loadMessagesPage(String pmId, boolean forceLoad, String next);

    /** Leaves the conversation. */
    void markAsRead(String pmId);

    /** Deletes the conversation for the member. */
    void loadInbox(String pmId);

    void postNewMessageEvent();

    void startChat(CommentBox chatItem);

    /** Sends the member's reply to the conversation, then reloads its newest page. */
    void replyMessage(String pmId, String desc);

    void showAuthorProfile(Author author);
  }
}
