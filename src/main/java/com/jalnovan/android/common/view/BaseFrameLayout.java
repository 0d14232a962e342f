/*
 * Compound view that inflates a subclass's layout into itself in the constructor and then calls
 * the subclass hooks. Its saved state is one Bundle holding the FrameLayout's own state and a
 * bundle the subclass fills; restoring unpacks both, and passes any state that is not a Bundle
 * straight to FrameLayout.
 */
package com.jalnovan.android.common.view;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.LayoutRes;

/**
 * Compound view that inflates its layout into itself. Creation order: inflate, onBindViews,
 * onInitAttributes (only with attributes), onInflated. Subclass state goes into an extra bundle
 * saved next to the view's own state.
 */
public abstract class BaseFrameLayout extends FrameLayout {

    /**
     * Keys of the two entries in the wrapper bundle built by onSaveInstanceState.
     */
    private static final String STATE_SUPER = "state_super";
    private static final String STATE_EXTRA = "state_extra";

    public BaseFrameLayout(Context context) {
        this(context, null);
    }

    public BaseFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The hooks run while this constructor is still executing, before the subclass's own field
     * initializers run, so a subclass field set in its declaration is not yet set inside these
     * hooks.
     */
    public BaseFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View.inflate(context, getLayoutResId(), this);
        onBindViews();
        // attrs is null when the view is built from code through the one-argument constructor, and
        // onInitAttributes is then skipped.
        if (attrs != null) {
            onInitAttributes(attrs, defStyleAttr);
        }
        onInflated();
    }

    @LayoutRes
    protected abstract int getLayoutResId();

    protected abstract void onBindViews();

    protected abstract void onInflated();

    protected abstract void onInitAttributes(AttributeSet attrs, int defStyleAttr);

    protected abstract void onSaveExtraState(Bundle extraState);

    protected abstract void onRestoreExtraState(Bundle extraState);

    @Override
    protected Parcelable onSaveInstanceState() {
        Bundle state = new Bundle();
        // The FrameLayout state is kept under its own key so onRestoreInstanceState can hand it
        // back unchanged.
        state.putParcelable(STATE_SUPER, super.onSaveInstanceState());
        Bundle extraState = new Bundle();
        // The subclass writes into a fresh bundle, which is stored even if left empty.
        onSaveExtraState(extraState);
        state.putBundle(STATE_EXTRA, extraState);
        return state;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        // A state that is not a Bundle was not produced by onSaveInstanceState here, so it goes to
        // FrameLayout as it is.
        if (state instanceof Bundle) {
            Bundle bundle = (Bundle) state;
            super.onRestoreInstanceState(bundle.getParcelable(STATE_SUPER));
            Bundle extraState = bundle.getBundle(STATE_EXTRA);
            // The hook is skipped when the bundle has no extra entry.
            if (extraState != null) {
                onRestoreExtraState(extraState);
            }
        } else {
            super.onRestoreInstanceState(state);
        }
    }
}
