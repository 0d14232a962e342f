/*
 * Opens a link in a Custom Tab styled with the app's primary colours, the given close icon, a
 * default share item and the page title, pinned to the package that CustomTabPackageHelper
 * reports. When the helper reports null, the caller's fallback opens the link instead, and nothing
 * happens if that fallback is null as well.
 */
package com.jalnovan.android.common.customtab;

import android.app.Activity;
import android.graphics.Bitmap;
import android.net.Uri;

import androidx.browser.customtabs.CustomTabsIntent;
import androidx.core.content.ContextCompat;

import com.jalnovan.android.common.AppResources;

public class CustomTabLauncher {

    public interface CustomTabFallback {
        void openFallback(Activity activity, Uri uri);
    }

    public static void launchCustomTab(Activity activity, Uri link, CustomTabFallback fallback, Bitmap closeIcon) {
        String packageName = CustomTabPackageHelper.getPackageName(activity);
        CustomTabsIntent customTabsIntent = new CustomTabsIntent.Builder()
                .setCloseButtonIcon(closeIcon)
                .setToolbarColor(ContextCompat.getColor(activity, AppResources.ColorRes.color_primary))
                .setSecondaryToolbarColor(ContextCompat.getColor(activity, AppResources.ColorRes.color_primary_dark))
                .addDefaultShareMenuItem()
                .setShowTitle(true)
                .build();
        if (packageName == null) {
            if (fallback != null) {
                fallback.openFallback(activity, link);
            }
        } else {
            // Setting the package sends the launch to that one browser instead of letting the
            // system choose a handler.
            customTabsIntent.intent.setPackage(packageName);
            customTabsIntent.launchUrl(activity, link);
        }
    }
}
