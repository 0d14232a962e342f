/*
 * Helpers that build or show AlertDialogs. createAlertBuilder and buildOkDialog apply the app's
 * AlertDialog style, while showNotice uses the default theme. showAlert and showNotice show the
 * dialog at once; buildOkDialog leaves showing to the caller.
 */
package com.jalnovan.android.common.utils;

import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import com.jalnovan.android.common.AppResources;

public class DialogUtils {

    public static AlertDialog.Builder createAlertBuilder(Context context) {

        return new AlertDialog.Builder(context, AppResources.StyleRes.AlertDialog);

    }

    public static void showAlert(Context context, CharSequence title,
                                 CharSequence message, CharSequence ok) {

        AlertDialog.Builder builder = createAlertBuilder(context);

        builder.setTitle(title);
        builder.setMessage(message);

        builder.setPositiveButton(ok, (dialog, which) -> dismissDialog(dialog, which));

        // Not cancelable, so Back and outside taps do nothing and the OK button is the only way
        // out.
        builder.setCancelable(false);
        builder.create().show();
    }

    private static void dismissDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    public static AlertDialog buildOkDialog(Context context, CharSequence title, CharSequence message) {
        return new AlertDialog.Builder(context, AppResources.StyleRes.AlertDialog)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(AppResources.StringRes.common_ok, null)
                .create();
    }

    public static AlertDialog showNotice(Context context, String noticeMessage) {

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(AppResources.StringRes.common_notice);
        builder.setMessage(noticeMessage);
        // A null listener still closes the dialog when OK is tapped.
        builder.setPositiveButton(AppResources.StringRes.common_ok, null);
        AlertDialog dialog = builder.create();
        dialog.show();

        // The shown dialog is returned so the caller can dismiss it later.
        return dialog;
    }
}
