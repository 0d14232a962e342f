/*
 * Drives the compose-message screen: it looks up members by name for the recipient picker and
 * sends a new private message. Both methods run a repository Observable through
 * schedulerProvider.applyAsync and subscribe a BaseAuthenticationObserver, which forwards results
 * to the MessageView. A search result goes to showMembers. A sent message's id goes to
 * showMessage2, with the loading indicator shown before the request and hidden after success.
 */
package com.jalnovan.android.app.ui.message;

import com.jalnovan.android.app.observer.BaseAuthenticationObserver;
import com.jalnovan.android.app.ui.base.BasePresenter;
import com.jalnovan.android.repository.ApiRepository;
import com.jalnovan.android.data.model.response.MessageNewPrivateData;
import com.jalnovan.android.data.model.shared.Member;
import com.jalnovan.android.domain.account.AccountManager;
import com.jalnovan.android.domain.rx.RxThread;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class MemberPresenter extends BasePresenter<MessageContract.MessageView> implements MessageContract.MemberActions {

    public static MemberPresenter create(MessageContract.MessageView view, ApiRepository apiRepository,
                                         RxThread schedulerProvider, AccountManager jalnovanAnalytics) {
        return new MemberPresenter(view, apiRepository, schedulerProvider, jalnovanAnalytics);
    }

    public MemberPresenter(MessageContract.MessageView view, ApiRepository apiRepository, RxThread schedulerProvider,
                           AccountManager jalnovanAnalytics) {
        super(view, apiRepository, schedulerProvider, jalnovanAnalytics);
    }


    @Override
    public void showSearchResults(String query, List<String> ids) {
        // The 500 ms debounce applies only within the stream built by this call. Each emitted list
        // waits 500 ms and is dropped if the same stream emits again first, so a repository that
        // emits once still delivers it, only later.
        repository.findMemberByName(query, ids)
                .debounce(500, TimeUnit.MILLISECONDS)
                .compose(schedulerProvider.<List<Member>>applyAsync())
                .subscribeWith(new BaseAuthenticationObserver<List<Member>>() {
                    @Override
                    public void onNext(List<Member> members) {
                        handleMembers(members);
                    }

                    void handleMembers(List<Member> members) {
                        getView().showMembers(members);
                    }

                    @Override
                    public void onError(Throwable t) {
                        getView().showLoadError();
                    }
                });
    }

    @Override
    public void sendMessage(List<String> fileIds, String subject, String detail) {
        // The loading indicator is hidden only in the success path below, after showMessage2.
        getView().showLoading();
        repository.createPrivateMessage(subject,detail,fileIds)
                .compose(schedulerProvider.<MessageNewPrivateData>applyAsync())
                .subscribeWith(new BaseAuthenticationObserver<MessageNewPrivateData>(getView()) {
                    @Override
                    public void onNext(MessageNewPrivateData data3) {
                        onSuccessData(data3);
                    }

                    void onSuccessData(MessageNewPrivateData data3) {
                        // The id of the newly created private message from the response goes to
                        // showMessage2 before the loader is hidden.
                        getView().showMessage2(data3.getPmId());
                        getView().hideLoading();
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                    }
                });
    }



}
