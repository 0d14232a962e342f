/*
 * Builds the alert from an arguments bundle: the builder stores title, message and button texts
 * under fixed keys, and onCreateView binds them through AlertItem to the common_dialog_alert
 * layout. AlertItem reads each text from the bundle when the binding asks. It routes both button
 * taps to dismiss, followed by the host listener that findListener finds. The built fragment gets
 * a copy of the builder's bundle, so later builder calls change only later fragments.
 */
package com.jalnovan.android.common.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.fragment.app.Fragment;

import com.jalnovan.android.common.AppResources;
import com.jalnovan.android.common.databinding.ActionButtonsBinding;

/**
 * Alert with a title, a message and up to two buttons, shown in the common_dialog_alert layout. A
 * button is shown only when it was given a text. A tap closes the dialog and tells the host's
 * OnDialogFragmentListener, together with the tag the dialog was shown under.
 */
public class AlertDialogFragment extends BaseDialogFragment {

    /**
     * Implemented by the host: the target fragment, the parent fragment or the activity, looked up in
     * that order.
     */
    public interface OnDialogFragmentListener {
        /**
         * tag is the one the dialog was shown under, so a host with several alerts can tell them
         * apart.
         */
        void onPositiveButtonClick(String tag);

        void onNegativeButtonClick(String tag);
    }

    /**
     * Bundle keys shared by the builder, which writes them, and AlertItem, which reads them.
     */
    private static final String ARG_TITLE = "arg_title";
    private static final String ARG_MESSAGE = "arg_message";
    private static final String ARG_POSITIVE = "arg_positive_button";
    private static final String ARG_NEGATIVE = "arg_negative_button";

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The window may be missing when the fragment is not shown as a dialog; the title bar is
        // removed only when one exists, and the request comes before the view is set.
        if (getDialog() != null && getDialog().getWindow() != null) {
            getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        }
        View view = inflater.inflate(AppResources.LayoutRes.common_dialog_alert, container, false);
        // The binding is built over the already inflated view, with no binding component.
        ActionButtonsBinding binding = new ActionButtonsBinding(null, view);
        // requireArguments throws when the fragment was made without arguments; build always sets
        // them.
        binding.setItem(new AlertItem(requireArguments()));
        // Binds at once so the texts are in place before the dialog is shown.
        binding.executePendingBindings();
        return view;
    }

    @Nullable
    private OnDialogFragmentListener findListener() {
        Fragment target = getTargetFragment();
        if (target instanceof OnDialogFragmentListener) return (OnDialogFragmentListener) target;
        Fragment parent = getParentFragment();
        if (parent instanceof OnDialogFragmentListener) return (OnDialogFragmentListener) parent;
        if (getActivity() instanceof OnDialogFragmentListener) return (OnDialogFragmentListener) getActivity();
        return null;
    }

    private class AlertItem implements ItemModel {
        private final Bundle args;

        AlertItem(Bundle args) {
            this.args = args;
        }

        @Override
        public CharSequence getFirstText() {
            return args.getCharSequence(ARG_TITLE);
        }

        @Override
        public CharSequence getSecondText() {
            return args.getCharSequence(ARG_MESSAGE);
        }

        @Override
        public CharSequence getFirstButtonText() {
            // Null when setPositiveButton was never called.
            return args.getCharSequence(ARG_POSITIVE);
        }

        @Override
        public CharSequence getSecondButtonText() {
            return args.getCharSequence(ARG_NEGATIVE);
        }

        @Override
        public void onFirstButtonClick() {
            OnDialogFragmentListener listener = findListener();
            // The listener is looked up before dismiss, then told the tag.
            dismiss();
            if (listener != null) listener.onPositiveButtonClick(getTag());
        }

        @Override
        public void onSecondButtonClick() {
            OnDialogFragmentListener listener = findListener();
            dismiss();
            if (listener != null) listener.onNegativeButtonClick(getTag());
        }
    }

    /**
     * Collects the texts; string resources are read from the given context.
     */
    public static class AlertDialogBuilder {
        private final Context context;
        /**
         * Texts accumulate here until build copies them.
         */
        private final Bundle args = new Bundle();

        public AlertDialogBuilder(Context context) {
            this.context = context;
        }

        public AlertDialogBuilder setTitle(CharSequence title) {
            args.putCharSequence(ARG_TITLE, title);
            return this;
        }

        /**
         * getText keeps any styling in the string resource.
         */
        public AlertDialogBuilder setTitle(@StringRes int title) {
            return setTitle(context.getText(title));
        }

        public AlertDialogBuilder setMessage(CharSequence message) {
            args.putCharSequence(ARG_MESSAGE, message);
            return this;
        }

        public AlertDialogBuilder setMessage(@StringRes int message) {
            return setMessage(context.getText(message));
        }

        public AlertDialogBuilder setPositiveButton(CharSequence text) {
            args.putCharSequence(ARG_POSITIVE, text);
            return this;
        }

        public AlertDialogBuilder setPositiveButton(@StringRes int text) {
            return setPositiveButton(context.getText(text));
        }

        public AlertDialogBuilder setNegativeButton(CharSequence text) {
            args.putCharSequence(ARG_NEGATIVE, text);
            return this;
        }

        public AlertDialogBuilder setNegativeButton(@StringRes int text) {
            return setNegativeButton(context.getText(text));
        }

        public AlertDialogFragment build() {
            AlertDialogFragment fragment = new AlertDialogFragment();
            // A copy, so calls to this builder after build leave the built fragment unchanged.
            fragment.setArguments(new Bundle(args));
            return fragment;
        }

        public AlertDialogFragment create() {
            return build();
        }
    }

    /**
     * The same builder under its short name.
     */
    public static class Builder extends AlertDialogBuilder {
        public Builder(Context context) {
            super(context);
        }
    }
}
