/*
 * Butter Knife binding for ShareDialogFragment: it finds each of the five buttons in the inflated
 * layout and routes all their clicks to the fragment's single onViewClicked handler, which tells
 * them apart by view id. Each view is kept in a field so unbind can detach its listener later.
 */
package com.jalnovan.android.app.ui.topic.dialog;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalnovan.android.Jalnovan.com.R;

public class ShareDialogFragment_ViewBinding implements Unbinder {
  private ShareDialogFragment target;

  private View shareTwitterView;

  private View shareFacebookView;

  private View shareLineView;

  private View copyToClipboardView;

  private View shareCloseView;

  @UiThread
  public ShareDialogFragment_ViewBinding(final ShareDialogFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.button_share_twitter, "method 'onViewClicked'");
    shareTwitterView = view;
    // DebouncingOnClickListener ignores further clicks on any debounced view until the main thread
    // runs its posted re-enable, so a quick double tap does not share or dismiss twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.button_share_facebook, "method 'onViewClicked'");
    shareFacebookView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.button_share_line, "method 'onViewClicked'");
    shareLineView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.button_copy_to_clipboard, "method 'onViewClicked'");
    copyToClipboardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.button_share_close, "method 'onViewClicked'");
    shareCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // target is nulled on the first call, so a second unbind throws; removing each listener stops
    // the buttons from calling back into the fragment after unbinding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    shareTwitterView.setOnClickListener(null);
    shareTwitterView = null;
    shareFacebookView.setOnClickListener(null);
    shareFacebookView = null;
    shareLineView.setOnClickListener(null);
    shareLineView = null;
    copyToClipboardView.setOnClickListener(null);
    copyToClipboardView = null;
    shareCloseView.setOnClickListener(null);
    shareCloseView = null;
  }
}
