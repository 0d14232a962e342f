/*
 * Implements the shared presenter behaviour: submitting a confirmed acknowledgement and logging
 * out. Both work through the three injected fields, so an instance needs the four-argument
 * constructor before either is called. The view receives onSuccess or restartApp as the result.
 */
package com.jalnovan.android.app.ui.base;

import com.jalnovan.android.domain.account.AccountManager;
import com.jalnovan.android.domain.rx.RxThread;
import com.jalnovan.android.app.observer.BaseAuthenticationObserver;
import com.jalnovan.android.repository.ApiRepository;
import com.jalnovan.android.data.model.response.AcknowledgeMessageData;

import java.util.List;

public abstract class BasePresenter<V extends BaseContract.View2> extends com.jalnovan.android.common.base.BasePresenter<V> implements BaseContract.Presenter {

	protected ApiRepository repository;
	protected RxThread schedulerProvider;
	protected AccountManager analytics;

	protected BasePresenter(V view) {
		super(view);
	}

	public BasePresenter(V view, ApiRepository repository, RxThread schedulerProvider, AccountManager analytics) {
		super(view);
		this.repository = repository;
		this.schedulerProvider = schedulerProvider;
		this.analytics = analytics;
	}

	@Override
	public void submit(String url, final String user, final String email,
					   final String website, final String block, final List<String> images, final String captcha, final String sid) {

		// Profile data is saved only for a guest; a logged-in user's stored account is left
		// unchanged.
		if (!analytics.isLoggedIn()) {
			analytics.saveProfile(user, email, website, block, images, captcha, sid);
		}

		BaseAuthenticationObserver<AcknowledgeMessageData> loadObserver = new BaseAuthenticationObserver<AcknowledgeMessageData>() {

			@Override
			public void onNext(AcknowledgeMessageData data) {
				getView().onSuccess();
			}

		};
		// String.valueOf turns a null url into the text "null"; the subscription is registered
		// with addDisposable and runs on the schedulers from applyAsync.
		addDisposable(repository.acceptAcknowledge(String.valueOf(url))
				.compose(schedulerProvider.applyAsync())
				.subscribeWith(loadObserver));
	}

	@Override
	public void logout() {
		// The account is cleared before the restart, so the relaunched screens see a logged-out
		// state.
		analytics.clearAccount();
		getView().restartApp();
	}
}
