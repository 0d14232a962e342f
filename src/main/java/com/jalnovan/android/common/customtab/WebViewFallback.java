/*
 * Fallback that opens the link inside the app's own WebViewActivity, passing the URL as a string
 * extra.
 */
package com.jalnovan.android.common.customtab;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.jalnovan.android.common.customtab.fallback.WebViewActivity;

public class WebViewFallback implements CustomTabLauncher.CustomTabFallback
{
    @Override
    public void openFallback(Activity activity, Uri uri) {
        Intent intent = new Intent(activity, WebViewActivity.class);
        // This key must match the one WebViewActivity.readExtras reads.
        intent.putExtra("extra_url", uri.toString());
        activity.startActivity(intent);
    }
}
