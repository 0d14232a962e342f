/*
 * Defines the two sides of the MVP pairing: a view that receives its presenter and shows toasts,
 * messages and loading, and a presenter driven by lifecycle calls.
 */
package com.jalnovan.android.common.base;

import android.os.Bundle;

import androidx.annotation.StringRes;

@Deprecated
public interface MvpContract {
    interface MvpView<P extends MvpPresenter> {
        void setPresenter(P presenter);

        void showToast(CharSequence message);

        void showMessage(@StringRes int message);

        void showLoading();

        void hideLoading();

        boolean isLoading();
    }

    interface MvpPresenter {
        void onStart();

        void onStop();

        void onSaveState(Bundle outState);

        void onRestoreState(Bundle inState);
    }
}
