/*
 * Immutable holder for a two-button dialog, built like the one-button model: the constructor fills
 * final fields once and each getter returns one of them unchanged.
 */
package com.jalnovan.android.app.new_code.view.dialog.model;

import com.jalnovan.android.app.new_code.view.dialog.DialogTwoButtonInterface;

/** What the two-button DialogFragment shows, and who hears its buttons (with the dialog's type). */
public class DialogTwoButtonModel {
    private final int type;
    private final String title;
    private final String message;
    private final String positiveText;
    private final String negativeText;
    private final boolean cancelable;
    /**
     * Its onPositiveClick and onNegativeClick take an int and an Any, which getType() and this
     * model fit.
     */
    private final DialogTwoButtonInterface callback;

    /**
     * Positive text comes before negative text, so swapping those arguments swaps the button
     * labels; nothing is checked, so nulls pass through.
     */
    public DialogTwoButtonModel(int type, String title, String message, String positiveText,
                                String negativeText, boolean cancelable, DialogTwoButtonInterface callback) {
        this.type = type;
        this.title = title;
        this.message = message;
        this.positiveText = positiveText;
        this.negativeText = negativeText;
        this.cancelable = cancelable;
        this.callback = callback;
    }

    public int getType() { return type; }

    public String getTitle() { return title; }

    public String getMessage() { return message; }

    public String getPositiveText() { return positiveText; }

    public String getNegativeText() { return negativeText; }

    public boolean isCancelable() { return cancelable; }

    public DialogTwoButtonInterface getInterface() { return callback; }
}
