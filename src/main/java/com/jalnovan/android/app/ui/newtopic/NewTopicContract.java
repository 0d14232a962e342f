/*
 * Pairs the new-topic view and presenter interfaces, which add nothing beyond the base contract.
 */
package com.jalnovan.android.app.ui.newtopic;

import com.jalnovan.android.app.ui.base.BaseContract;

public interface NewTopicContract {

  interface NewTopicView extends BaseContract.View2<NewTopicPresenter> {

  }

  interface NewTopicPresenter extends BaseContract.Presenter {

  }

}
