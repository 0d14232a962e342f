/*
 * Binds a SubscriptionOption onto an option row. Its text resource becomes both the label text and
 * the icon's content description, and its icon resource and isAFav flag drive the image;
 * getMaterialIcon feeds the title's text colour. Setters record a dirty bit and request a rebind,
 * and executeBindings later takes and clears the bits under the lock and pushes the values to the
 * views. Bit 0x1 marks a new subscription and bit 0x2 a full invalidation, and either one triggers
 * the whole update.
 */
package com.jalnovan.android.app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.jalnovan.android.Jalnovan.com.R;

public class DialogOptionBindingImpl extends DialogOptionBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes;

  /**
   * The guideline with id ref carries no expressions, so it is found by id and stored at slot 4 of
   * the five-slot bindings array. The other slots are found through layout tags.
   */
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.ref, 4);
  }
  // views
  private final ConstraintLayout mboundView0;

  public DialogOptionBindingImpl(DataBindingComponent bindingComponent, View root) {
    // mapBindings walks the inflated tree once and fills five slots: root 0, icon 1, label 2,
    // title 3, guideline 4.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }
  private DialogOptionBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (TextView) bindings[3]
        , (ImageView) bindings[1]
        , (Guideline) bindings[4]
        , (TextView) bindings[2]
        );
    // Clearing the tags that mapBindings matched on keeps them from being matched again; the root
    // takes this binding as its tag instead.
    this.title.setTag(null);
    this.icon.setTag(null);
    this.mboundView0 = (ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.label.setTag(null);
    setRootTag(root);
    // Marks everything dirty, so the first pass binds even if setSubscription is never called.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Assigns rather than ORs the flags. Bit 0x2 alone satisfies the 0x3 check in
        // executeBindings, so a full rebind runs with whatever subscription is current.
        mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        // True while any bit set by a setter or by invalidateAll has not yet been consumed by
        // executeBindings.
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, Object variable)  {
    boolean variableSet = true;
    // Only variable id 10 is accepted, and any other id returns false so the caller knows this
    // layout has no such variable. A value of the wrong type throws ClassCastException.
    if (10 == variableId) {
      setSubscription((com.jalnovan.android.app.ui.tag.subscription.option.SubscriptionOption) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }
  @Override
  public void setSubscription(com.jalnovan.android.app.ui.tag.subscription.option.SubscriptionOption Subscription) {
    this.mSubscription = Subscription;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    // Observers of property 10 are told before the rebind is scheduled, and the field is already
    // updated when they look.
    notifyPropertyChanged(10);
    super.requestRebind();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Snapshot-and-clear under the lock means a setter that runs during the rest of this method
      // sets fresh bits and schedules another pass instead of being lost.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    com.jalnovan.android.app.ui.tag.subscription.option.SubscriptionOption subscription = mSubscription;
    int subscriptionDivulgenceText = 0;
    java.lang.Integer subscriptionMaterialIcon = null;
    boolean androidxDatabindingViewDataBindingSafeUnboxSubscriptionIsAFav = false;
    java.lang.Boolean subscriptionIsAFavJavaLangBoolean = null;
    int subscriptionIconTextId = 0;

    if ((dirtyFlags & 0x3L) != 0) {



        // With a null subscription every value keeps its default: 0 for both resources, null for
        // the icon value, and false for the flag because safeUnbox turns a null Boolean into
        // false.
        if (subscription != null) {
          // read subscription.divulgenceText
          subscriptionDivulgenceText = subscription.getDivulgenceText();
          // read subscription.iconTextId
          subscriptionIconTextId = subscription.getIconTextId();
          // read subscription.materialIcon
          subscriptionMaterialIcon = subscription.getMaterialIcon();
          // read subscription.isAFav
          subscriptionIsAFavJavaLangBoolean = subscription.isAFav();
        }


        // read androidx.databinding.ViewDataBinding.safeUnbox(subscription.isAFav)
        androidxDatabindingViewDataBindingSafeUnboxSubscriptionIsAFav = ViewDataBinding.safeUnbox(subscriptionIsAFavJavaLangBoolean);
    }
    if ((dirtyFlags & 0x3L) != 0) {

        com.jalnovan.android.app.ui.tag.subscription.SubscriptionBindingAdapter.setTextColor(this.title, subscriptionMaterialIcon);
        com.jalnovan.androidx.binding.adapter.ViewBindingAdapter.setContentDescription(this.icon, Integer.valueOf(subscriptionDivulgenceText));
        com.jalnovan.androidx.binding.adapter.ImageBindingAdapter.setImageRes(this.icon, subscriptionIconTextId);
        // For example, isAFav() returning null leaves the icon unselected.
        this.icon.setSelected(androidxDatabindingViewDataBindingSafeUnboxSubscriptionIsAFav);
        // TextView.setText(int) treats the value as a string resource id, not as a number to
        // print.
        this.label.setText(subscriptionDivulgenceText);
    }
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observable fields are registered (local field count 0), so change notifications never
    // mark anything dirty here.
    return false;
  }

  /**
   * Every bit is set from field initialisation until the constructor body calls invalidateAll,
   * which narrows the flags to 0x2.
   */
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
