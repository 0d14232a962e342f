/*
 * Handles certificate errors in a WebView by refusing the load and telling the user why. On each
 * error it cancels the request at once, then shows an alert whose message depends on the primary
 * error code, with an OK button that only closes the dialog.
 */
package com.jalnovan.android.common.customtab.fallback;

import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AlertDialog;

import com.jalnovan.android.common.AppResources;

public class SslErrorWebViewClient extends WebViewClient {

    @Override
    public void onReceivedSslError(WebView view, final SslErrorHandler handler, SslError error) {
        // Cancelling before the dialog appears means the page never loads, and the dialog offers
        // no way to proceed.
        handler.cancel();
        final String errorMessage = errorMessage(error);
        AlertDialog.Builder builder = new AlertDialog.Builder(view.getContext());
        builder.setMessage(errorMessage)
                .setPositiveButton(AppResources.StringRes.common_ok, null);
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    private String errorMessage(SslError error) {
        switch (error.getPrimaryError()) {
            case SslError.SSL_DATE_INVALID:
                return "The certificate date is invalid.";
            case SslError.SSL_EXPIRED:
                return "The certificate has expired.";
            case SslError.SSL_IDMISMATCH:
                return "The certificate hostname mismatch.";
            case SslError.SSL_INVALID:
                return "The certificate is invalid.";
            case SslError.SSL_NOTYETVALID:
                return "The certificate is not yet valid.";
            case SslError.SSL_UNTRUSTED:
                return "The certificate is untrusted.";
            // Any other primary error code gets this generic text.
            default:
                return "The certificate error.";
        }
    }

}
