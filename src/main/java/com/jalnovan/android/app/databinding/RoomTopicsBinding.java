/*
 * Binds a 28-slot layout holding an app bar, tab strip, refresher, list and pager, plus one
 * included header layout whose binding is held as itemForumTopicHeader. The class observes no
 * fields and stores no variables, so its single dirty bit only tracks invalidation. Each
 * invalidate, pending check, lifecycle owner change and bind pass is forwarded to the included
 * header binding. Views reach callers through the base class fields, filled from the mapped
 * bindings array.
 */
package com.jalnovan.android.app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.tabs.TabLayout;
import com.jalnovan.android.app.new_code.view.CustomViewPager;

public class RoomTopicsBinding extends RoomTopicsBindingBase {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;

    @Nullable
    private static final SparseIntArray sViewsWithIds;

    @NonNull
    private final LinearLayout rootLayout;

    @NonNull
    private final com.jalnovan.android.app.databinding.FollowButtonBaseBinding itemForumTopicHeader;

    private long dirtyFlags = -1L;

    static {
        // Slot 1 is the view that includes item_forum_topic_header, and the included binding goes
        // into slot 3 of the mapped array.
        sIncludes = new ViewDataBinding.IncludedLayouts(28);
        sIncludes.setIncludes(
                1,
                new String[]{"item_forum_topic_header"},
                new int[]{3},
                new int[]{
                        com.jalnovan.android.Jalnovan.com.R.layout.item_forum_topic_header
                }
        );
        // Views with an id but no binding tag are mapped to slots 4 to 27, so mapBindings can
        // place them in the array.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.jalnovan.android.Jalnovan.com.R.id.room_topics_layout_refresher, 4);
        sViewsWithIds.put(com.jalnovan.android.Jalnovan.com.R.id.layout_container, 5);
        sViewsWithIds.put(com.jalnovan.android.Jalnovan.com.R.id.coordinatorLayout, 6);
        sViewsWithIds.put(com.jalnovan.android.Jalnovan.com.R.id.appbar, 7);
        sViewsWithIds.put(com.jalnovan.android.Jalnovan.com.R.id.collapsing_toolbar, 8);
        sViewsWithIds.put(com.jalnovan.android.Jalnovan.com.R.id.room_topics_rv_items, 9);
        sViewsWithIds.put(com.jalnovan.android.Jalnovan.com.R.id.lnCustomTab, 10);
        sViewsWithIds.put(com.jalnovan.android.Jalnovan.com.R.id.customTab, 11);
        sViewsWithIds.put(com.jalnovan.android.Jalnovan.com.R.id.parentTabLayout, 12);
        sViewsWithIds.put(com.jalnovan.android.Jalnovan.com.R.id.tabs, 13);
        sViewsWithIds.put(com.jalnovan.android.Jalnovan.com.R.id.fmDown, 14);
        sViewsWithIds.put(com.jalnovan.android.Jalnovan.com.R.id.parentBlockLayout, 15);
        sViewsWithIds.put(com.jalnovan.android.Jalnovan.com.R.id.fmUp, 16);
        sViewsWithIds.put(com.jalnovan.android.Jalnovan.com.R.id.tabLatest, 17);
        sViewsWithIds.put(com.jalnovan.android.Jalnovan.com.R.id.tabFavorite, 18);
        sViewsWithIds.put(com.jalnovan.android.Jalnovan.com.R.id.txtTabFavorite, 19);
        sViewsWithIds.put(com.jalnovan.android.Jalnovan.com.R.id.tabAA, 20);
        sViewsWithIds.put(com.jalnovan.android.Jalnovan.com.R.id.tabConversation, 21);
        sViewsWithIds.put(com.jalnovan.android.Jalnovan.com.R.id.tabReview, 22);
        sViewsWithIds.put(com.jalnovan.android.Jalnovan.com.R.id.tabPoll, 23);
        sViewsWithIds.put(com.jalnovan.android.Jalnovan.com.R.id.tabNews, 24);
        sViewsWithIds.put(com.jalnovan.android.Jalnovan.com.R.id.tabBuySell, 25);
        sViewsWithIds.put(com.jalnovan.android.Jalnovan.com.R.id.viewpager, 26);
        sViewsWithIds.put(com.jalnovan.android.Jalnovan.com.R.id.tvNoData, 27);
    }

    public RoomTopicsBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // 28 matches the IncludedLayouts size, the highest slot 27 plus one.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 28, sIncludes, sViewsWithIds));
    }

    private RoomTopicsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means nothing is observed, which is why onFieldChange returns
        // false. footerContainer receives slot 1, the view holding the included header, and
        // headerContainer receives slot 2.
        super(bindingComponent, root, 0
                , (AppBarLayout) bindings[7]
                , (CollapsingToolbarLayout) bindings[8]
                , (CoordinatorLayout) bindings[6]
                , (FrameLayout) bindings[11]
                , (FrameLayout) bindings[14]
                , (FrameLayout) bindings[16]
                , (RelativeLayout) bindings[5]
                , (FrameLayout) bindings[2]
                , (LinearLayout) bindings[10]
                , (LinearLayout) bindings[15]
                , (LinearLayout) bindings[12]
                , (SwipeRefreshLayout) bindings[4]
                , (RecyclerView) bindings[9]
                , (AppCompatTextView) bindings[20]
                , (AppCompatTextView) bindings[25]
                , (AppCompatTextView) bindings[21]
                , (FrameLayout) bindings[18]
                , (AppCompatTextView) bindings[17]
                , (AppCompatTextView) bindings[24]
                , (AppCompatTextView) bindings[23]
                , (AppCompatTextView) bindings[22]
                , (TabLayout) bindings[13]
                , (FrameLayout) bindings[1]
                , (AppCompatTextView) bindings[27]
                , (AppCompatTextView) bindings[19]
                , (CustomViewPager) bindings[26]
        );
        // Only slots 0, 1 and 2 carry binding tags to clear; the id-only views in slots 4 to 27
        // have none.
        this.headerContainer.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.itemForumTopicHeader = (com.jalnovan.android.app.databinding.FollowButtonBaseBinding) bindings[3];
        // Marks this binding as the header's container, so the header's rebind requests are routed
        // through this binding.
        this.setContainedBinding(this.itemForumTopicHeader);
        this.footerContainer.setTag(null);
        this.setRootTag(root);
        // Starts with a full bind of this binding and of the header.
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x1 is the only flag; the header is invalidated through its own invalidateAll.
            this.dirtyFlags = 0x1L;
        }
        this.itemForumTopicHeader.invalidateAll();
        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        // Work pending in the header counts as pending here too.
        if (this.itemForumTopicHeader.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The header receives the same lifecycle owner, so any LiveData it observes follows this
        // screen's lifecycle.
        this.itemForumTopicHeader.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int dirtyFlag) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlag;
        synchronized (this) {
            // Clears the flag, then runs any pending bindings in the header.
            dirtyFlag = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        executeBindingsOn(this.itemForumTopicHeader);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns true for any id without storing the value.
        return true;
    }
}
