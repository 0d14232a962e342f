/*
 * Static helpers for the picker: a runtime permission check, a GIF test on file paths, and the
 * path of the public DCIM/Camera directory.
 */
package com.jalnovan.android.imagepicker.media;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Environment;

import androidx.core.app.ActivityCompat;

public class ImageFiles {

  /**
   * Returns false at the first permission not granted; an empty array yields true.
   */
  public static boolean hasPermissions(Context context, String[] requiredPermissions) {
    for (String permission : requiredPermissions) {
        if (ActivityCompat.checkSelfPermission(context, permission)
            != PackageManager.PERMISSION_GRANTED) {
          return false;
        }
      }
    return true;
  }

  public static boolean isGif(String fileObject) {
      // matches must cover the whole string: at least one character followed by a lowercase ".gif"
      // ending, so "a.GIF" does not match.
      String regex = "(.+?)\\.gif$";
      if (fileObject.matches(regex)) {
        return true;
      }
      return false;
    }

  public static String getCameraDirectory() {
    return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM + "/Camera").getAbsolutePath();
  }
}
