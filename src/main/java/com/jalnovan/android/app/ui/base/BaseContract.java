/*
 * Declares the view and presenter pair shared by the app's base screens.
 */
package com.jalnovan.android.app.ui.base;

import com.jalnovan.android.common.base.MvpContract;

import java.util.List;

public interface BaseContract {

  /**
   * The view calls shared by JalnovanMvpActivity and JalnovanMvpFragment.
   */
  interface View2<P extends Presenter> extends MvpContract.MvpView<P> {
    void showAlert(String message);

    /**
     * Carries the same fields as Presenter.submit, so a confirmed dialog can hand them back
     * unchanged.
     */
    void showConfirmDialog(final String message, final String url, final String user,
                           final String email, final String website, final String block,
                           final List<String> images, final String captcha, final String sid);

    void restartApp();

    void showMessage(String message);

    void onSuccess();
  }

  interface Presenter extends MvpContract.MvpPresenter {
    /**
     * Called after the user confirms; url selects the acknowledgement request, and the other
     * fields are stored as profile data when no one is logged in.
     */
    void submit(String url, final String user, final String email,
                final String website, final String block, final List<String> images,
                final String captcha, final String sid);

    void logout();
  }

}
