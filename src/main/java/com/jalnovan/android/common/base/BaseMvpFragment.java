/*
 * Drives a retained MVP fragment through fixed subclass hooks and ties the presenter to the
 * lifetime of the fragment's view. onCreate runs setupViews and initState, then readArguments on a
 * fresh start. onActivityCreated restores state from RoomState, loads data, picks initData,
 * onStateReady or refreshData, and starts the presenter. onDestroyView unbinds the views and stops
 * the presenter. The recreated flag separates a first run from a rebuilt view. Helpers add
 * fragments to a container with animations and a back stack, pop that stack, and reach the host's
 * toolbar.
 */
package com.jalnovan.android.common.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.Toast;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.jalnovan.android.common.dialog.LoadingDialogManager;
import com.jalnovan.android.common.utils.AnimationUtils;
import com.jalnovan.android.common.utils.AppHelper;
import com.jalnovan.android.common.utils.FlagHolder;
import com.jalnovan.androidx.savestate.room.RoomState;

@Deprecated
public abstract class BaseMvpFragment<P extends MvpContract.MvpPresenter>
    extends Fragment
    implements MvpContract.MvpView<P> {

    private P presenter;
    /**
     * Becomes true once initData has run; it lives in the retained instance and in saved state
     * under save_state_recreate_fragment.
     */
    private boolean recreated;
    Unbinder unbinder;
    /**
     * Milliseconds since the epoch at the last onCreate; 0 before that.
     */
    protected long createdTime = 0;

    @androidx.annotation.LayoutRes
    protected abstract int getLayoutId();

    protected abstract void initState(@Nullable Bundle savedInstanceState);

    protected abstract void setupViews();

    protected abstract void readArguments(Bundle arguments);

    protected abstract void loadData();

    protected abstract void initData();

    protected abstract void refreshData();

    protected abstract void saveState(Bundle outState);

    protected abstract void restoreState(Bundle savedInstanceState);

    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        // While the shared flag is enabled, every transition of this fragment uses an empty
        // animation with zero duration, so changes appear at once.
        if (FlagHolder.getInstance().isEnabled()) {
            Animation animation = new Animation() {
            };
            animation.setDuration(0);
            return animation;
        }

        return super.onCreateAnimation(transit, enter, nextAnim);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A retained instance keeps fields such as presenter and recreated across configuration
        // changes, and onCreate is not called again for it then.
        setRetainInstance(true);
        createdTime = System.currentTimeMillis();
        // Runs in onCreate, before onCreateView, so no view exists yet and bound fields are still
        // unset.
        setupViews();
        initState(savedInstanceState);

        if (savedInstanceState == null && getArguments() != null) {
            readArguments(getArguments());
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        @androidx.annotation.LayoutRes int layoutId = getLayoutId();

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

    @Override
    @CallSuper
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        if (savedInstanceState != null) {
            restoreFromBundle(savedInstanceState);
        }

        // loadData runs on every onActivityCreated, before the branch that picks the first-run or
        // restore hook.
        loadData();

        // With no saved bundle, the first call runs initData and sets recreated; a later call on
        // the same instance finds recreated true and calls onStateReady. With a saved bundle,
        // refreshData runs after restoreFromBundle.
        if (savedInstanceState == null) {
            if (!recreated) {
                initData();
                recreated = true;
            } else {
                onStateReady();
            }
        } else {
            refreshData();
        }
        // Paired with the presenter's onStop in onDestroyView, so the presenter runs only while a
        // view exists; it must already be set here.
        getPresenter().onStart();
    }

    protected void onStateReady() {
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("save_state_recreate_fragment", recreated);

        // Mirrors restoreFromBundle: subclass and presenter state go into a separate bundle handed
        // to RoomState with outState.
        final Bundle state = new Bundle();
        saveState(state);
        getPresenter().onSaveState(state);
        RoomState.INSTANCE.saveInstanceState(this, state, outState);
    }

    private void restoreFromBundle(Bundle savedInstanceState) {
        recreated = savedInstanceState.getBoolean("save_state_recreate_fragment");
        final Bundle state = RoomState.INSTANCE.restoreInstanceState(this, savedInstanceState);
        restoreState(state);
        getPresenter().onRestoreState(state);
    }

    @Override
    public void onStart() {
        super.onStart();
        AppHelper.getInstance().hideKeyboardFromFocus(getActivity());
    }

    @Override
    public void onResume() {
        super.onResume();
        AppHelper.getInstance().hideKeyboardFromFocus(getActivity());
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // unbinder stays null if bindViews never ran, for example when an override skips the super
        // call.
        if (unbinder != null) {
            unbinder.unbind();
        }
        getPresenter().onStop();
    }

    protected void bindViews(View view) {
        unbinder = ButterKnife.bind(this, view);
    }

    @Override
    public void setPresenter(P presenter) {
        this.presenter = presenter;
    }

    public P getPresenter() {
        return presenter;
    }

    @Override
    public void showToast(CharSequence message) {
        Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showMessage(@StringRes int message) {
        // Shown only when the host is a BaseMvpActivity, through its top snackbar; other hosts
        // show nothing.
        if (getActivity() instanceof BaseMvpActivity) {
            ((BaseMvpActivity) getActivity()).showMessage(message);
        }
    }

    @Override
    public void showLoading() {
        // Uses the child fragment manager, so the loading dialog belongs to this fragment rather
        // than to the activity.
        LoadingDialogManager.getInstance().show(getChildFragmentManager());
    }

    @Override
    public void hideLoading() {
        if (LoadingDialogManager.getInstance().isShowing(getChildFragmentManager()))
            LoadingDialogManager.getInstance().dismiss();
    }

    @Override
    public boolean isLoading() {
        return LoadingDialogManager.getInstance().isShowing(getChildFragmentManager());
    }

    public void replaceFragment(int layoutId, BaseMvpFragment fragment) {
        replaceFragmentAnimated(layoutId, fragment, AnimationUtils.slideAnimation);
    }

    public void replaceFragmentAnimated(int layoutId, BaseMvpFragment fragment, AnimationUtils.Animation animationContainer) {
        replaceFragmentAnimatedWithBackStack(layoutId, fragment, true, animationContainer);
    }

    public void replaceFragmentAnimatedWithBackStack(int layoutId, BaseMvpFragment fragment, boolean addToBackStack, AnimationUtils.Animation animationContainer) {
        // Uses the manager holding this fragment, so the new fragment is placed as a sibling in
        // the given container.
        performReplace(getFragmentManager(), layoutId, fragment, addToBackStack, animationContainer);
    }

    /**
     * The current occupant of the container is hidden, not removed, so it keeps its view and state
     * and reappears when the entry is popped. The class name is used as both fragment tag and back
     * stack name.
     */
    protected void performReplace(FragmentManager fm, int layoutId, BaseMvpFragment fragment, boolean addToBackStack, AnimationUtils.Animation animation) {
        String tag = fragment.getClass().getName();
        FragmentTransaction ft = fm.beginTransaction();
        Fragment currentFragment = fm.findFragmentById(layoutId);

        if (animation != null) {
            ft.setCustomAnimations(animation.getEnterAnim(), animation.getExitAnim(), animation.getPopEnterAnim(), animation.getPopExitAnim());
        }

        if (currentFragment != null) {
            ft.hide(currentFragment);
        }

        ft.add(layoutId, fragment, tag);

        if (addToBackStack) {
            ft.addToBackStack(tag);
        }

        ft.commit();
    }

    public boolean popFragment() {
        return popFragmentIfPossible(false);
    }

    public boolean popFragmentIfPossible(boolean immediate) {
        AppHelper.getInstance().hideKeyboardFromFocus(getActivity());
        // Returns false without popping when the back stack is empty; immediate selects
        // popBackStackImmediate over the queued popBackStack.
        if (getFragmentManager().getBackStackEntryCount() > 0) {
            if (immediate)
                getFragmentManager().popBackStackImmediate();
            else
                getFragmentManager().popBackStack();
            return true;
        }
        return false;
    }

    public BaseMvpActivity getBaseActivity() {
        return (BaseMvpActivity) getActivity();
    }

    protected void setupToolbar(Toolbar toolbar) {
        if (getActivity() instanceof AppCompatActivity) {
            ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
        }
    }

    protected ActionBar getActionBarSupport() {
        if (getActivity() instanceof AppCompatActivity) {
            return ((AppCompatActivity) getActivity()).getSupportActionBar();
        }
        // Returns null when the host is not an AppCompatActivity.
        return null;
    }
}
