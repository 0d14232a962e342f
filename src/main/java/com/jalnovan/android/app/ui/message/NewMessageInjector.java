package com.jalnovan.android.app.ui.message;

import com.jalnovan.android.domain.account.AccountManager;
import com.jalnovan.android.domain.rx.RxThread;
import com.jalnovan.android.repository.ApiRepository;

/**
 * Gives the new-message screen its presenter; the presenter attaches itself to the screen as it is
 * created.
 */
public final class NewMessageInjector {

  private NewMessageInjector() {
  }

  public static MemberPresenter inject(NewMessageActivity activity, ApiRepository apiRepository,
                                       RxThread rxThread, AccountManager accountManager) {
    return MemberPresenter.create(activity, apiRepository, rxThread, accountManager);
  }
}
