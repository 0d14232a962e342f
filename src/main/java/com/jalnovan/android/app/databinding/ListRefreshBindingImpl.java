/*
 * Concrete My Feed binding: it maps seven views, observes the view model's logged-in and empty
 * LiveData, and on each rebind shows one of the login prompt, the follow prompt or the topic
 * refresher, and wires the two buttons to the view model. Setters and LiveData changes set dirty
 * bits and request a rebind. executeBindings takes and clears the bits, then updates only the
 * views those bits cover.
 */
package com.jalnovan.android.app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.button.MaterialButton;
import com.jalnovan.android.Jalnovan.com.R;
import com.jalnovan.android.app.ui.home.MyFeedViewModel;
import com.jalnovan.androidx.binding.adapter.ViewBindingAdapter;

/**
 * fragment_home_my_feed: variable 1 is the view model. Local fields: 0 viewModel.isLoggedIn, 1
 * viewModel.isEmpty. Dirty bits: 0x1 isLoggedIn, 0x2 isEmpty, 0x4 view model, 0x8 full rebind.
 */
public class ListRefreshBindingImpl extends FragmentHomeMyFeedBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    // views
    @NonNull
    private final FrameLayout mboundView0;
    private long mDirtyFlags = -1L;

    static {
        sViewsWithIds = new SparseIntArray();
        // The refresher and the list are found by id into slots 1 and 2; slots 0 and 3 to 6 come
        // from binding tags.
        sViewsWithIds.put(R.id.refresher, 1);
        sViewsWithIds.put(R.id.topics_list, 2);
    }

    public ListRefreshBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private ListRefreshBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 2 local fields, matching the two LiveData slots (0 and 1) that executeBindings
        // registers.
        super(bindingComponent, root, 2, (SwipeRefreshLayout) bindings[1], (RecyclerView) bindings[2],
                (View) bindings[3], (MaterialButton) bindings[4], (View) bindings[5],
                (MaterialButton) bindings[6]);
        this.mboundView0 = (FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.loginPrompt.setTag(null);
        this.loginButton.setTag(null);
        this.emptyPrompt.setTag(null);
        this.subscriptionButton.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (1 == variableId) {
            setViewModel((MyFeedViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable MyFeedViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        // 1 is the viewModel id in BR, so anything observing this binding hears of the change.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Called when a registered LiveData changes: slot 0 marks logged-in, slot 1 marks empty,
        // and returning true makes the library request a rebind.
        switch (localFieldId) {
            case 0:
                synchronized (this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            case 1:
                synchronized (this) {
                    mDirtyFlags |= 0x2L;
                }
                return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        MyFeedViewModel viewModel = mViewModel;
        boolean loggedIn = false;
        boolean empty = false;
        // Any bit runs this block, so a login change alone (0x1) re-evaluates all three
        // visibilities together.
        if ((dirtyFlags & 0xfL) != 0) {
            MutableLiveData<Boolean> isLoggedIn = viewModel != null ? viewModel.isLoggedIn() : null;
            MutableLiveData<Boolean> isEmpty = viewModel != null ? viewModel.isEmpty() : null;
            // Registering again on each pass moves the observers to a new view model's LiveData,
            // and drops them when the model is null.
            updateLiveDataRegistration(0, isLoggedIn);
            updateLiveDataRegistration(1, isEmpty);
            // A null LiveData or a null value counts as false, so with no view model the page
            // shows the login prompt.
            loggedIn = isLoggedIn != null && Boolean.TRUE.equals(isLoggedIn.getValue());
            empty = isEmpty != null && Boolean.TRUE.equals(isEmpty.getValue());
            // A guest sees the login prompt; a member with nothing followed sees the follow prompt.
            ViewBindingAdapter.setGoneUnless(this.loginPrompt, !loggedIn);
            // The three conditions exclude one another: logged in and empty picks only this
            // prompt, and logged in and not empty picks only the refresher below.
            ViewBindingAdapter.setGoneUnless(this.emptyPrompt, loggedIn && empty);
            ViewBindingAdapter.setGoneUnless(this.refresher, loggedIn && !empty);
        }
        // Only a new view model (0x4) or a full rebind (0x8) rewires the clicks; LiveData changes
        // leave the listeners in place.
        if ((dirtyFlags & 0xcL) != 0) {
            // The lambdas capture the local viewModel, so a later setViewModel reaches them only
            // when this block runs again; a null model clears both listeners.
            this.loginButton.setOnClickListener(viewModel == null ? null : v -> viewModel.onLoginClicked());
            this.subscriptionButton.setOnClickListener(viewModel == null ? null : v -> viewModel.onSubscriptionClicked());
        }
    }
}
