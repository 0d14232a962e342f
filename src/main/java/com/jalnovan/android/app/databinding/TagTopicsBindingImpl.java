/*
 * Wires the tag topics layout: mapBindings walks the root into a 43-slot array, the constructor
 * casts the slots into the parent's fields, and one included layout gets its own child binding. No
 * variable or expression is bound here, so each method mainly forwards to that child.
 * invalidateAll, hasPendingBindings and setLifecycleOwner cover both bindings, and executeBindings
 * clears this binding's flags and then runs the child's pending bindings.
 */
package com.jalnovan.android.app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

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
import com.jalnovan.android.Jalnovan.com.R;
import com.jalnovan.android.app.new_code.view.CustomViewPager;
import com.jalnovan.android.app.new_code.view.LayoutedTextView;
import com.jalnovan.androidx.widget.VectorCompatTextView;

public class TagTopicsBindingImpl extends TagTopicsBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    private final LinearLayout rootView;
    /**
     * Child binding of the included item_forum_topic_header layout, created by mapBindings; every
     * invalidation, lifecycle owner and binding pass is forwarded to it.
     */
    private final FollowButtonBaseBinding headerInclude;

    /**
     * -1 until the constructor's invalidateAll sets it to 0x1.
     */
    private long dirtyFlags = -1L;

    static {
        // The same 43 as the slot count given to mapBindings.
        sIncludes = new ViewDataBinding.IncludedLayouts(43);
        // Declares that the view at slot 1 (headerStub) includes item_forum_topic_header and that
        // its binding goes into slot 3, which is where the constructor reads headerInclude.
        sIncludes.setIncludes(1, new String[]{"item_forum_topic_header"}, new int[]{3}, new int[]{R.layout.item_forum_topic_header});
        sViewsWithIds = new SparseIntArray();
        // Slots 4 to 42 are found by resource id; slots 0 to 3 are the root, the two tagged frames
        // and the included binding.
        sViewsWithIds.put(R.id.tag_topics_layout_refresher, 4);
        sViewsWithIds.put(R.id.coordinatorLayout, 5);
        sViewsWithIds.put(R.id.appbar, 6);
        sViewsWithIds.put(R.id.collapsing_toolbar, 7);
        sViewsWithIds.put(R.id.layout_container, 8);
        sViewsWithIds.put(R.id.view_holder_sticky, 9);
        sViewsWithIds.put(R.id.tag_topics_layout_content_container, 10);
        sViewsWithIds.put(R.id.tag_topics_rv_items, 11);
        sViewsWithIds.put(R.id.header_follow_tag_Layout, 12);
        sViewsWithIds.put(R.id.header, 13);
        sViewsWithIds.put(R.id.header_follow_tag_full, 14);
        sViewsWithIds.put(R.id.tag_topics_tv_header, 15);
        sViewsWithIds.put(R.id.header_follow_tag_m_to_s_line, 16);
        sViewsWithIds.put(R.id.tag_topics_tv_header_m_to_s_line, 17);
        sViewsWithIds.put(R.id.header_follow_tag_s_to_s_line, 18);
        sViewsWithIds.put(R.id.tag_topics_tv_header_s_to_s_line, 19);
        sViewsWithIds.put(R.id.fm_tag_topics_btn_follow, 20);
        sViewsWithIds.put(R.id.tag_topics_btn_follow, 21);
        sViewsWithIds.put(R.id.tag_topics_btn_unfollow, 22);
        sViewsWithIds.put(R.id.pb_tag_topics, 23);
        sViewsWithIds.put(R.id.lnCustomTab, 24);
        sViewsWithIds.put(R.id.customTab, 25);
        sViewsWithIds.put(R.id.lnCustomTabMenu, 26);
        sViewsWithIds.put(R.id.parentTabLayout, 27);
        sViewsWithIds.put(R.id.tabs, 28);
        sViewsWithIds.put(R.id.fmDown, 29);
        sViewsWithIds.put(R.id.parentBlockLayout, 30);
        sViewsWithIds.put(R.id.fmUp, 31);
        sViewsWithIds.put(R.id.tabLatest, 32);
        sViewsWithIds.put(R.id.tabFavorite, 33);
        sViewsWithIds.put(R.id.txtTabFavorite, 34);
        sViewsWithIds.put(R.id.tabAA, 35);
        sViewsWithIds.put(R.id.tabConversation, 36);
        sViewsWithIds.put(R.id.tabReview, 37);
        sViewsWithIds.put(R.id.tabPoll, 38);
        sViewsWithIds.put(R.id.tabNews, 39);
        sViewsWithIds.put(R.id.tabBuySell, 40);
        sViewsWithIds.put(R.id.viewpager, 41);
        sViewsWithIds.put(R.id.tvNoData, 42);
    }

    public TagTopicsBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 43, sIncludes, sViewsWithIds));
    }

    private TagTopicsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (AppBarLayout) bindings[6]
                , (CollapsingToolbarLayout) bindings[7]
                , (CoordinatorLayout) bindings[5]
                , (FrameLayout) bindings[25]
                , (FrameLayout) bindings[29]
                , (FrameLayout) bindings[20]
                , (FrameLayout) bindings[31]
                , (FrameLayout) bindings[13]
                , (LinearLayout) bindings[14]
                , (FrameLayout) bindings[12]
                , (LinearLayout) bindings[16]
                , (LinearLayout) bindings[18]
                , (RelativeLayout) bindings[8]
                , (FrameLayout) bindings[2]
                , (LinearLayout) bindings[24]
                , (LinearLayout) bindings[26]
                , (LinearLayout) bindings[30]
                , (LinearLayout) bindings[27]
                , (ProgressBar) bindings[23]
                , (AppCompatTextView) bindings[35]
                , (AppCompatTextView) bindings[40]
                , (AppCompatTextView) bindings[36]
                , (FrameLayout) bindings[33]
                , (AppCompatTextView) bindings[32]
                , (AppCompatTextView) bindings[39]
                , (AppCompatTextView) bindings[38]
                , (AppCompatTextView) bindings[37]
                , (TabLayout) bindings[28]
                , (Button) bindings[21]
                , (Button) bindings[22]
                , (FrameLayout) bindings[10]
                , (SwipeRefreshLayout) bindings[4]
                , (RecyclerView) bindings[11]
                , (LayoutedTextView) bindings[15]
                , (VectorCompatTextView) bindings[17]
                , (VectorCompatTextView) bindings[19]
                , (FrameLayout) bindings[1]
                , (AppCompatTextView) bindings[42]
                , (AppCompatTextView) bindings[34]
                , (View) bindings[9]
                , (CustomViewPager) bindings[41]
        );
        // contentFrame and headerStub have no id entry and were found by tag, so their tags are
        // cleared like the root's.
        this.contentFrame.setTag(null);
        this.rootView = (LinearLayout) bindings[0];
        this.rootView.setTag(null);
        this.headerInclude = (FollowButtonBaseBinding) bindings[3];
        // Registers the include as this binding's child, so its rebind requests go through this
        // binding.
        setContainedBinding(this.headerInclude);
        this.headerStub.setTag(null);
        setRootTag(root);
        // Must run after headerInclude is assigned, because invalidateAll calls
        // headerInclude.invalidateAll and would throw NullPointerException on a null field.
        invalidateAll();
    }


    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        // Invalidates the child too, so a full rebind of this screen also refreshes the included
        // header.
        headerInclude.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0x0L) {
                return true;
            }
        }
        // Pending work in the child counts as pending here, even when this binding's own flags are
        // zero.
        if (headerInclude.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarded so the child shares this binding's lifecycle owner.
        headerInclude.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns true for any id and stores nothing.
        return true;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            // The flags are only drained, not tested; the whole effect of a pass is on the child.
            this.dirtyFlags = 0;
        }
        // Runs the child's pending bindings within this pass, which is how header changes reach
        // the screen when the parent rebinds.
        executeBindingsOn(headerInclude);
    }
}
