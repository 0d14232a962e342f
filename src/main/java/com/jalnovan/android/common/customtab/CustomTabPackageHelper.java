/*
 * Picks the package for custom tabs by trying the default browser first and then every other web
 * handler, keeping the first that exposes a custom tabs service.
 */
package com.jalnovan.android.common.customtab;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import androidx.annotation.Nullable;
import androidx.browser.customtabs.CustomTabsService;

import java.util.ArrayList;
import java.util.List;

/**
 * Finds the browser that opens custom tabs: the default browser when it supports them, otherwise
 * the first installed browser that does.
 */
public class CustomTabPackageHelper {

    private CustomTabPackageHelper() {
    }

    /**
     * Returns null when no installed browser supports custom tabs.
     */
    @Nullable
    public static String getPackageName(Context context) {
        PackageManager pm = context.getPackageManager();
        // A plain web intent stands for any link; only its scheme matters to which browsers
        // answer.
        Intent viewIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.example.com"));

        List<String> candidates = new ArrayList<>();
        // The default handler goes first, so it wins whenever it supports custom tabs.
        ResolveInfo defaultHandler = pm.resolveActivity(viewIntent, 0);
        if (defaultHandler != null && defaultHandler.activityInfo != null) {
            candidates.add(defaultHandler.activityInfo.packageName);
        }
        for (ResolveInfo info : pm.queryIntentActivities(viewIntent, 0)) {
            // The contains check stops the default handler from being listed twice.
            if (info.activityInfo != null && !candidates.contains(info.activityInfo.packageName)) {
                candidates.add(info.activityInfo.packageName);
            }
        }

        Intent serviceIntent = new Intent(CustomTabsService.ACTION_CUSTOM_TABS_CONNECTION);
        for (String packageName : candidates) {
            serviceIntent.setPackage(packageName);
            // A package counts once it declares a service for the custom tabs connection action.
            if (pm.resolveService(serviceIntent, 0) != null) {
                return packageName;
            }
        }
        return null;
    }
}
