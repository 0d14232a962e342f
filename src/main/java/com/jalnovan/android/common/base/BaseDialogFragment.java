/*
 * Gives dialog fragments the same fixed hook sequence as the bottom-sheet base. Arguments are read
 * in onCreate only on a fresh start, and the view is inflated from getLayoutId and bound by
 * ButterKnife. In onActivityCreated, views are set up, saved state is restored, and listeners are
 * attached before data is loaded. Data is loaded with loadData on first creation or refreshed with
 * refreshData after recreation. Outgoing state is written through saveState.
 */
package com.jalnovan.android.common.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import butterknife.ButterKnife;

@Deprecated
public abstract class BaseDialogFragment extends DialogFragment {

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

        // Requires both no saved state and non-null arguments; a recreated dialog relies on
        // restoreState instead of re-reading its arguments.
        if (savedInstanceState == null && getArguments() != null) {
            readArguments(getArguments());
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        @androidx.annotation.LayoutRes int layoutId = getLayoutId();

        // Returning 0 from getLayoutId skips inflation and uses whatever view the superclass
        // creates.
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

        // Restoring between setupViews and setupListeners lets restored values reach the views
        // before any listener is attached.
        if (savedInstanceState != null) {
            restoreState(savedInstanceState);
        }

        setupListeners();

        // Exactly one of loadData or refreshData runs per onActivityCreated, chosen by whether a
        // saved bundle exists.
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
