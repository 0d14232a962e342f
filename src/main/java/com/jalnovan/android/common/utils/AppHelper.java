/*
 * Singleton for hiding the soft keyboard and for a digest of the app's signing certificate. Its
 * context is read weakly from AppContextHolder when the instance is first created, so
 * AppContextHolder must hold a context before the first getInstance call; a later setContext does
 * not reach this instance.
 */
package com.jalnovan.android.common.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.util.Base64;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.lang.ref.WeakReference;
import java.security.MessageDigest;

public class AppHelper {

    private final WeakReference<Context> contextRef;

    private static AppHelper instance;

    private AppHelper() {
        contextRef = new WeakReference<>(AppContextHolder.getInstance().getContext());
    }

    public static AppHelper getInstance() {
        if (instance == null) {
            instance = new AppHelper();
        }
        return instance;
    }

    public void hideKeyboard(Activity activity) {

        if (activity != null && activity.getWindow() != null) {
            try {
                InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    // The decor view's token covers the whole window, so this works even when no
                    // view has focus.
                    imm.hideSoftInputFromWindow(activity.getWindow().getDecorView().getWindowToken(), 0);
                }
            } catch (ClassCastException e) {
                // no action
            }
        }


    }

    public void hideKeyboardFromFocus(Activity activity) {

        if (activity != null) {
            View focus = activity.getCurrentFocus();
            // Nothing happens when no view has focus.
            if (focus != null) {
                try {
                    InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm != null) {
                        // HIDE_NOT_ALWAYS leaves the keyboard up if the user opened it explicitly.
                        imm.hideSoftInputFromWindow(focus.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    }
                } catch (ClassCastException e) {
                    // no action
                }
            }
        }

    }

    public String getSignatureHash() {
        try {
            Context context = contextRef.get();
            PackageInfo info = context.getPackageManager().getPackageInfo(
                    context.getPackageName(),
                    PackageManager.GET_SIGNATURES);
            Signature[] signatures = info.signatures;
            if (signatures.length > 0) {
                Signature signature = signatures[0];
                // "SHA" selects the SHA-1 digest, so the result is the Base64 text of the first
                // signature's 20-byte hash, and Base64.DEFAULT adds a trailing newline.
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());

                return Base64.encodeToString(md.digest(), Base64.DEFAULT);
            }
        } catch (Exception e) {
        }
        // Any failure ends here with null, including a collected context, a missing package or an
        // empty signature list.
        return null;
    }

}
