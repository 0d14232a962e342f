/*
 * Couples a presenter to its view at construction and confines RxBus registration and Rx
 * subscriptions to the span between onStart and onStop.
 */
package com.jalnovan.android.common.base;

import android.os.Bundle;

import com.hwangjr.rxbus.RxBus;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

@Deprecated
public abstract class BasePresenter<V extends MvpContract.MvpView> implements MvpContract.MvpPresenter {
    private V                       view;
    private CompositeDisposable     disposables = new CompositeDisposable();

    protected BasePresenter(V view) {
        this.view = view;
        // The view learns its presenter during construction, so creating the presenter is enough
        // to connect the two; view must not be null.
        this.view.setPresenter(this);
    }

    protected V getView() {
        return view;
    }

    protected void addDisposable(Disposable disposable) {
        disposables.add(disposable);
    }

    @Override
    public void onStart() {
        RxBus.get().register(this);
    }

    @Override
    public void onStop() {
        if (disposables != null && !disposables.isDisposed()) {
            // clear disposes the collected subscriptions but leaves the container usable, so ones
            // added after the next onStart are still tracked.
            disposables.clear();
        }
        RxBus.get().unregister(this);
    }

    @Override
    public void onSaveState(Bundle outState) {
    }

    @Override
    public void onRestoreState(Bundle inState) {
    }

}
