/*
 * Turns the bottom-sheet fragment lifecycle into an ordered set of abstract hooks for subclasses.
 * onCreate calls initState, then readArguments on a fresh start. onCreateView inflates the layout
 * from getLayoutId, and onViewCreated binds annotated views. onActivityCreated runs setupViews,
 * then restoreState if there is a saved bundle, then setupListeners. It ends with loadData on
 * first creation or refreshData after recreation. onSaveInstanceState passes the outgoing bundle
 * to saveState.
 */
package com.jalnovan.android.common.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.ButterKnife;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

public abstract class BaseBottomSheetDialogFragment extends BottomSheetDialogFragment {

    @androidx.annotation.LayoutRes
    protected abstract int getLayoutId();

    protected abstract void initState(@Nullable Bundle savedInstanceState);

    protected abstract void setupViews();

    protected abstract void readArguments(Bundle arguments);

    protected abstract void setupListeners();

    protected abstract void saveState(Bundle outState);

    protected abstract void loadData();

    protected abstract void restoreState(Bundle savedInstanceState);

    protected abstract void refreshData();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initState(savedInstanceState);

        // Skipped on recreation, so arguments are read once per fresh instance and the saved
        // bundle becomes the source of state afterwards.
        if (savedInstanceState == null && getArguments() != null) {
            readArguments(getArguments());
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        @androidx.annotation.LayoutRes int layoutId = getLayoutId();

        // A layout id of 0 means no layout to inflate, and view creation falls back to the
        // superclass.
        if (layoutId != 0) {
            return inflater.inflate(layoutId, container, false);
        } else {
            return super.onCreateView(inflater, container, savedInstanceState);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindViews(view);
    }

    protected void bindViews(View view) {
        ButterKnife.bind(this, view);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setupViews();

        // restoreState runs after the views are set up but before listeners are attached, so
        // restored values can be pushed into views without firing those listeners.
        if (savedInstanceState != null) {
            restoreState(savedInstanceState);
        }

        setupListeners();

        if (savedInstanceState == null) {
            loadData();
        } else {
            refreshData();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        saveState(outState);
    }
}
