/*
 * Declares the Presenter and View2 pair for a message screen. Presenter methods take the user's
 * actions: starting a chat, opening an author, marking read, paging messages by pmId and revision,
 * and loading the inbox. View2 methods are the callbacks through which results, loading state,
 * login prompts and errors are shown.
 */
package com.jalnovan.android.app.ui.message;

import com.jalnovan.android.app.topic.model.CommentBox;
import com.jalnovan.android.app.topic.model.TopicMember;
import com.jalnovan.android.app.ui.base.BaseContract;
import com.jalnovan.android.app.ui.message.model.Message;
import com.jalnovan.android.app.ui.message.model.MessageTitleSubjectItem;
import com.jalnovan.android.data.model.shared.Author;

import java.util.List;

public interface MessageContract2 {
  interface Presenter extends BaseContract.Presenter {
    void startChat(CommentBox chatItem);

    void showAuthorProfile(Author author);

    void markAsRead(String pmId);

    void loadMessagesAfter(String pmId, boolean isRefresh, String lastRev);

    void postNewMessageEvent();

    void loadInbox(String lastRev);
  }

  /**
   * View2 is tied to this Presenter type through the BaseContract generic parameter.
   */
  interface View2 extends BaseContract.View2<Presenter> {
    void showMessageTitle(MessageTitleSubjectItem messageTitleSubjectItem);

    void openProfile(Author author);

    void setLoadingState(Boolean isMore);

    void showMessages(List<Message> messages, String pmId);

    void appendMessages(List<Message> messages, String pmId);

    void openCommentReply(TopicMember item, boolean is);

    void startLoginForResult(int code);

    void showError(String message);

    void showProgress();

    void showLoginRequired();

    void getProfileViewModel3();
  }

}
