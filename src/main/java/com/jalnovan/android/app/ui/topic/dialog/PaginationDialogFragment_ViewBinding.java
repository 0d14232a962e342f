/*
 * Butter Knife binding for PaginationDialogFragment: it finds the RecyclerView in the inflated
 * layout and assigns it to the fragment's field, and unbind clears that field again.
 */
package com.jalnovan.android.app.ui.topic.dialog;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalnovan.android.Jalnovan.com.R;

public class PaginationDialogFragment_ViewBinding implements Unbinder {
  private PaginationDialogFragment target;

  @UiThread
  public PaginationDialogFragment_ViewBinding(PaginationDialogFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the view is missing from the layout or is not a
    // RecyclerView.
    target.paginationListRecycler = Utils.findRequiredViewAsType(source, R.id.recycler_pagination_list, "field 'paginationListRecycler'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PaginationDialogFragment target = this.target;
    // target is nulled on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.paginationListRecycler = null;
  }
}
