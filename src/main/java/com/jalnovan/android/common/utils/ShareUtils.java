/*
 * Shares a URL through a chosen app package. If the package is installed, Twitter gets a web tweet
 * intent pinned to its app, LINE gets its own message scheme carrying the title and URL, and any
 * other package gets a plain-text ACTION_SEND pinned to it. If the package is not installed, a
 * view intent for that package's web share page is built instead. When no activity can take the
 * intent, a short toast is shown.
 */
package com.jalnovan.android.common.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.widget.Toast;

public class ShareUtils {

    public static void share(Activity context, String packageName, String title, String url) {
        try {
            // Only ActivityNotFoundException is caught; startActivity throws it when nothing
            // handles the intent.
            context.startActivity(buildShareIntent(context, packageName, title, url));
        } catch (ActivityNotFoundException e) {
            Toast.makeText(context, "แชร์ไม่สำเร็จ", Toast.LENGTH_SHORT).show();
        }

    }

    private static Intent buildShareIntent(Context context, String packageName, String title, String url) {
        if(isAppInstalled(context, packageName)) {
            switch (packageName) {
                case "com.twitter.android":
                    // The web intent URL is built, but setPackage hands it to the installed app.
                    return new Intent(Intent.ACTION_VIEW, buildShareUri(packageName, title, url)).setPackage("com.twitter.android");
                case "jp.naver.line.android":
                    return new Intent(Intent.ACTION_VIEW, buildLineMessageUri(title, url));
                default:
                    // Only the URL goes into EXTRA_TEXT; the title is not shared on this path.
                    Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
                    shareIntent.setPackage(packageName);
                    shareIntent.setType("text/plain");
                    shareIntent.putExtra(Intent.EXTRA_TEXT, url);
                    return shareIntent;
            }
        } else {
            // For a package that buildShareUri has no case for, the data Uri here is null.
            return new Intent(Intent.ACTION_VIEW, buildShareUri(packageName, title, url));
        }
    }

    private static boolean isAppInstalled(Context context, String packageName){
        PackageManager packageManager = context.getPackageManager();
        try{
            // Any lookup failure, not only NameNotFoundException, counts as not installed.
            packageManager.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    private static Uri buildShareUri(String packageName, String title, String url) {
        switch (packageName) {
            case "com.google.android.apps.plus":
                return buildGooglePlusUri(url);
            case "com.twitter.android":
                return buildTwitterUri(title, url);
            case "com.facebook.katana":
                return buildFacebookUri(url);
            case "jp.naver.line.android":
                return buildLineShareUri(url);
            default:
                return null;
        }
    }

    private static Uri buildLineMessageUri(String title, String url) {
        return Uri.parse("line://msg/text/").buildUpon()
                .appendPath(String.format("%s %s", title, url))
                .build();
    }

    private static Uri buildLineShareUri(String url) {
        // The URL itself is used as the query parameter name, with a null value.
        return Uri.parse("http://line.me/R/msg/text/").buildUpon()
                .appendQueryParameter(url, null)
                .build();
    }

    private static Uri buildGooglePlusUri(String url) {
        return Uri.parse("https://plus.google.com/share").buildUpon()
                .appendQueryParameter("url", url)
                .build();
    }

    private static Uri buildTwitterUri(String title, String url) {
        return Uri.parse("https://twitter.com/intent/tweet").buildUpon()
                .appendQueryParameter("url", url)
                .appendQueryParameter("text", title)
                .appendQueryParameter("hashtags", "forumhub")
                .appendQueryParameter("via", "forumhubofficial")
                .build();
    }

    private static Uri buildFacebookUri(String url) {
        return Uri.parse("https://www.facebook.com/sharer/sharer.php").buildUpon()
                .appendQueryParameter("u", url)
                .build();
    }
}
