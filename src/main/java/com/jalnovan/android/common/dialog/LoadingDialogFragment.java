/*
 * Loading dialog the user cannot dismiss: a dialog fragment with the loading layout, no title bar
 * and a custom background. Its lifecycle hooks are empty. show adds it through a plain fragment
 * transaction and drops the state-loss error instead of crashing.
 */
package com.jalnovan.android.common.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.fragment.app.FragmentManager;

import com.jalnovan.android.common.AppResources;
import com.jalnovan.android.common.base.BaseDialogFragment;

public class LoadingDialogFragment extends BaseDialogFragment{

    @Override
    protected int getLayoutId() {
        return AppResources.LayoutRes.common_dialog_loading;
    }

    @Override
    protected void initState(Bundle savedInstanceState) {

    }

    @Override
    protected void setupViews() {

    }

    @Override
    protected void readArguments(Bundle getArgument) {

    }

    @Override
    protected void setupListeners() {

    }

    @Override
    protected void saveState(Bundle outState) {

    }

    @Override
    protected void loadData() {
    }

    @Override
    protected void restoreState(Bundle savedInstanceState) {

    }

    @Override
    protected void refreshData() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The window is set up before the view is inflated, because requestFeature must be called
        // before any content is added.
        if (getDialog().getWindow() != null) {
            getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
            getDialog().getWindow().setBackgroundDrawableResource(AppResources.DrawableRes.dialog_background_default_loading);
        }

        getDialog().setCanceledOnTouchOutside(false);
        // Together these stop both outside taps and the Back key from closing the dialog, so only
        // code can dismiss it.
        setCancelable(false);

        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void show(FragmentManager fm, String tag){
        try {
            // commit throws IllegalStateException once the host has saved its state; catching it
            // means the dialog is simply not shown in that case.
            fm.beginTransaction().add(this, tag).commit();
        } catch (IllegalStateException e){
            // no action
        }
    }

    public static class LoadingDialogBuilder  {

        public LoadingDialogFragment build() {
            return newInstance();
        }
    }

    public static LoadingDialogFragment newInstance() {
        LoadingDialogFragment fragment = new LoadingDialogFragment();
        return fragment;
    }

}
