/*
 * Abstract binding for the My Feed page: it publishes the refresher, the topic list, and the login
 * and empty prompts with their buttons as final fields, and holds the view model that the
 * subclass's setter stores and binds. The views are fixed once the constructor runs, while the
 * view model may change at any time or be null.
 */
package com.jalnovan.android.app.databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.button.MaterialButton;
import com.jalnovan.android.app.ui.home.MyFeedViewModel;

/**
 * Binding of fragment_home_my_feed: the followed tags' topics, or a login prompt for a guest and a
 * follow-tags prompt when the feed is empty. The setter is written in ListRefreshBindingImpl.
 */
public abstract class FragmentHomeMyFeedBinding extends ViewDataBinding {
    // views
    public final SwipeRefreshLayout refresher;
    public final RecyclerView topicsList;
    public final View loginPrompt;
    public final MaterialButton loginButton;
    public final View emptyPrompt;
    public final MaterialButton subscriptionButton;
    // variables
    @Nullable
    protected MyFeedViewModel mViewModel;

    /**
     * Arguments arrive in slot order from the subclass's mapBindings array, so swapping two of
     * them would store a view under the wrong name.
     */
    protected FragmentHomeMyFeedBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                        SwipeRefreshLayout refresher, RecyclerView topicsList,
                                        View loginPrompt, MaterialButton loginButton,
                                        View emptyPrompt, MaterialButton subscriptionButton) {
        super(_bindingComponent, _root, _localFieldCount);
        this.refresher = refresher;
        this.topicsList = topicsList;
        this.loginPrompt = loginPrompt;
        this.loginButton = loginButton;
        this.emptyPrompt = emptyPrompt;
        this.subscriptionButton = subscriptionButton;
    }

    /**
     * The subclass stores the model, marks it dirty and asks for a rebind; null is allowed and
     * makes the next rebind show the login prompt.
     */
    public abstract void setViewModel(@Nullable MyFeedViewModel viewModel);

    @Nullable
    public MyFeedViewModel getViewModel() {
        return mViewModel;
    }
}
