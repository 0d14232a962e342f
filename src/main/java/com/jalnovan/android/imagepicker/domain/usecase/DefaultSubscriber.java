package com.jalnovan.android.imagepicker.domain.usecase;

import io.reactivex.observers.DisposableObserver;

/**
 * Observer of a use case's result; every callback does nothing unless a subclass overrides it.
 */
public class DefaultSubscriber extends DisposableObserver<Object> {

    @Override
    public void onNext(Object response) {
    }

    @Override
    public void onError(Throwable e) {
    }

    @Override
    public void onComplete() {
    }
}
