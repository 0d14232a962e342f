/*
 * Presenter for the new-topic screen with no behavior of its own; create only constructs it,
 * handing the view to BasePresenter.
 */
package com.jalnovan.android.app.ui.newtopic;

import com.jalnovan.android.app.ui.base.BasePresenter;

public class NewTopicPresenterImpl extends BasePresenter<NewTopicContract.NewTopicView>
    implements NewTopicContract.NewTopicPresenter {

  public static NewTopicPresenterImpl create(NewTopicContract.NewTopicView view) {
    return new NewTopicPresenterImpl(view);
  }

  public NewTopicPresenterImpl(NewTopicContract.NewTopicView view) {
    super(view);
  }

}
