/*
 * Launches the system camera to write a full-size photo into a new JPEG file under a caller-given
 * directory, shared through a FileProvider URI. capturePhoto creates the file with
 * createImageFile, keeps its absolute path in photoPath, and starts the camera for a result. The
 * path lives only in this instance, so reading it back through getPhotoPath needs the same object
 * that launched the capture.
 */
package com.jalnovan.android.imagepicker.media;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import com.jalnovan.android.common.logging.CrashReporter;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class CameraCapture {

    private String photoPath;

    public void capturePhoto(Activity activity, String outputPath, int requestCode) {
        //Direct Camera Intent
        Intent takePhotoIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Ensure that there's a camera activity to handle the intent
        if (takePhotoIntent.resolveActivity(activity.getPackageManager()) != null) {
            // Create the File where the photo should go
            File photoFile = null;
            try {
                photoFile = createImageFile(outputPath);
                // Stored before launch so the file location can be read back after the camera
                // returns.
                setPhotoPath(photoFile.getAbsolutePath());
            } catch (IOException ex) {
                // A failed file creation is reported and leaves photoFile null, so no camera is
                // started.
                CrashReporter.recordException(ex);
            }
            // Continue only if the File was successfully created
            if (photoFile != null) {
                // The authority is the application package plus ".provider". It must match a
                // FileProvider declared for the app, or getUriForFile throws.
                Uri photoURI = FileProvider.getUriForFile(activity,
                        activity.getApplicationContext().getPackageName() + ".provider",
                        photoFile);

                // Grants read and write on the URI to every activity that can handle the capture
                // intent, since the camera runs in another package and must write into the file.
                List<ResolveInfo> resInfoList = activity.getPackageManager().queryIntentActivities(takePhotoIntent, PackageManager.MATCH_DEFAULT_ONLY);
                for (ResolveInfo resolveInfo : resInfoList) {
                    String packageName = resolveInfo.activityInfo.packageName;
                    activity.grantUriPermission(packageName, photoURI, Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                }

                takePhotoIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                activity.startActivityForResult(takePhotoIntent, requestCode);
            }
        }
    }

    private File createImageFile(String outputPath) throws IOException {
        // Create an image file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date());
        String imageFileName = "EXAMPLEAPP_" + timeStamp + "_";
        File storageDir = new File(outputPath);
        if (!storageDir.exists()) {
            storageDir.mkdirs();
        }
        // createTempFile inserts random characters between the timestamp prefix and ".jpg", so two
        // captures within the same second still get distinct names.
        return File.createTempFile(
                imageFileName,  /* prefix */
                ".jpg",         /* suffix */
                storageDir      /* directory */
        );
    }

    public String getPhotoPath() {
        return photoPath;
    }

    public void setPhotoPath(String photoPath) {
        this.photoPath = photoPath;
    }

}
