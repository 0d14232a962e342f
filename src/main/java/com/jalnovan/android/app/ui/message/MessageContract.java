/*
 * Pairs the compose screen's view, which shows a sent message id, a load error or member search
 * results, with the presenter that searches members and sends messages.
 */
package com.jalnovan.android.app.ui.message;

import com.jalnovan.android.app.ui.base.BaseContract;
import com.jalnovan.android.data.model.shared.Member;

import java.util.List;

public interface MessageContract {
    interface MessageView extends BaseContract.View2<MemberActions> {

        void showMessage2(String msgId);
        void showLoadError();

        void showMembers(List<Member> names);
    }

    interface MemberActions extends BaseContract.Presenter {

        void showSearchResults(String query,List<String> ids);
        void sendMessage(List<String> imgUrls , String subject, String message);
    }
}
