/*
 * Handles errors and completion for RxJava subscriptions that may report to an optional view.
 * Every error is first sent to CrashReporter and logged. An EmptyListException then only hides
 * loading and calls onEmptyList. Any other error hides loading and picks one view reaction by type
 * (restart, confirm dialog, alert or message) when a view is present, then always ends with
 * onErrorExtra. Subclasses supply onNext and may override the two hooks.
 */
package com.jalnovan.android.app.observer;

import android.util.Log;

import com.jalnovan.android.Jalnovan.com.R;
import com.jalnovan.android.app.ui.base.BaseContract;
import com.jalnovan.android.common.logging.CrashReporter;
import com.jalnovan.android.data.source.api.exception.AcknowledgementException;
import com.jalnovan.android.data.source.api.exception.EmptyListException;
import com.jalnovan.android.data.source.api.exception.HasBanException;
import com.jalnovan.android.data.source.api.exception.UnauthorizedException;

import io.reactivex.observers.DisposableObserver;

import java.io.IOException;

public abstract class BaseAuthenticationObserver<T> extends DisposableObserver<T> {
    private BaseContract.View2 view;

    /**
     * Leaves view null, so hasView is false and only reporting, logging and the hooks run.
     */
    public BaseAuthenticationObserver() {
    }

    public BaseAuthenticationObserver(BaseContract.View2 view) {
        this.view = view;
    }

    @Override
    public void onError(Throwable e) {
        CrashReporter.recordException(e);
        Log.e("BaseAuthenticationObser", "onError: ", e);
        if (e instanceof EmptyListException) {
            if (hasView() && view.isLoading()) {
                view.hideLoading();
            }

            onEmptyList();
        } else {
            if (hasView()) {
                if (view.isLoading()) {
                    view.hideLoading();
                }

                // Checks run in this order and the first match wins; an error matching none of
                // them shows its own getMessage text.
                if (e instanceof UnauthorizedException) {
                    view.restartApp();
                } else if (e instanceof AcknowledgementException) {
                    // getToken must return non-null, since seven of its fields are read without a
                    // check.
                    AcknowledgementException ex = (AcknowledgementException) e;
                    view.showConfirmDialog(
                            ex.getMessage(),
                            ex.getActionId(),
                            ex.getToken().getCode(),
                            ex.getToken().getTitle(),
                            ex.getToken().getDetail(),
                            ex.getToken().getConfirmText(),
                            ex.getToken().getCancelText(),
                            ex.getToken().getLink(),
                            ex.getToken().getReference()
                    );
                } else if (e instanceof HasBanException) {
                    view.showAlert(e.getMessage());
                } else if (e instanceof IOException) {
                    view.showMessage(R.string.error_message_common_network_unavailable);
                } else {
                    view.showMessage(e.getMessage());
                }
            }

            // Runs with or without a view, but is skipped for EmptyListException.
            onErrorExtra(e);
        }
    }

    @Override
    public void onComplete() {
        if (hasView() && view.isLoading()) {
            view.hideLoading();
        }
    }

    protected boolean hasView() {
        return view != null;
    }

    protected void onErrorExtra(Throwable error) {

    }

    protected void onEmptyList() {

    }
}
