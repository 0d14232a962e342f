/*
 * Decodes an image URI into a Bitmap bounded by a pixel size and a byte budget, optionally rotated
 * upright, and resolves file names and extensions for URIs. load drives the pipeline: a two-pass
 * sampled decode, a scale-down to maxPixel, a recompress at quality 70, then rotation. The
 * rotation angle comes from EXIF for file URIs and from the MediaStore ORIENTATION column
 * otherwise. The Context is used only for its ContentResolver.
 */
package com.jalnovan.android.imagepicker.media;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.webkit.MimeTypeMap;

import androidx.exifinterface.media.ExifInterface;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class ImageLoader {

    private Context context;

    public ImageLoader(Context context) {
        this.context = context;
    }

    /**
     * Returns the raw EXIF code: ORIENTATION_NORMAL when the tag is absent, and
     * ORIENTATION_UNDEFINED when the file can't be read. exifToDegrees maps both to 0.
     */
    private int readExifOrientation(String path) {
        try {
            ExifInterface exif = new ExifInterface(path);
            return exif.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
        } catch (IOException e) {
            return ExifInterface.ORIENTATION_UNDEFINED;
        }
    }

    private int getOrientation(Uri selectedUri) {
        if (selectedUri.toString().contains("file://")) {
            return exifToDegrees(readExifOrientation(selectedUri.getPath()));
        } else {
            return queryOrientation(selectedUri);
        }
    }

    /**
     * For file URIs, returns the last path segment; otherwise asks the provider for DISPLAY_NAME.
     * A missing row or any exception falls back to "IMAGE_" plus a yyyyMMdd_HHmmss timestamp plus
     * ".jpg".
     */
    public String getFileName(Uri uri) {
        String result;
        if ("file".equals(uri.getScheme())) {
            result = uri.getLastPathSegment();
        } else {
            Cursor cursor = null;
            try {
                ContentResolver resolver = context.getContentResolver();
                cursor = resolver.query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null);
                if (cursor != null && cursor.moveToFirst()) {
                    result = cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME));
                } else {
                    result = "IMAGE_" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date()) + ".jpg";
                }
            } catch (Exception e) {
                result = "IMAGE_" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date()) + ".jpg";
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        return result;
    }

    private int queryOrientation(Uri selectedUri) {
        String[] filePathColumn = {MediaStore.Images.ImageColumns.ORIENTATION};
        Cursor cursor = context.getContentResolver().query(selectedUri, filePathColumn, null, null, null);
        // Returns 0 when the query yields no cursor and -1 unless exactly one row comes back;
        // rotateIfRequired treats both as no rotation.
        if (cursor == null) return 0;
        if (cursor.getCount() != 1) {
            cursor.close();
            return -1;
        }
        cursor.moveToFirst();
        int orientation = cursor.getInt(0);
        cursor.close();
        return orientation;
    }


    private Bitmap decodeSampledBitmap(Uri selectedUri, int maxSize) throws IOException {
        BitmapFactory.Options options;
        // The stream is opened twice because the bounds pass consumes it; the second stream
        // decodes the pixels with the computed sample size.
        try (InputStream boundsStream = context.getContentResolver().openInputStream(selectedUri)) {
            options = computeOptions(maxSize, boundsStream);
        }
        try (InputStream pixelStream = context.getContentResolver().openInputStream(selectedUri)) {
            return BitmapFactory.decodeStream(pixelStream, null, options);
        }
    }

    private BitmapFactory.Options computeOptions(int maxSize, InputStream inputStream) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        if (maxSize > 0) {
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeStream(inputStream, null, options);
            int width = options.outWidth;
            int height = options.outHeight;
            // Integer division picks the sample size; for example, 4000x3000 with maxSize 1000
            // gives max(4, 3) = 4, about 1000x750. An image smaller than maxSize gives 0, which
            // BitmapFactory treats as 1.
            options.inSampleSize = Math.max(width / maxSize, height / maxSize);
        }
        // Reset so the second pass returns real pixels. With maxSize <= 0 no bounds pass runs and
        // the image decodes at full size.
        options.inJustDecodeBounds = false;
        return options;
    }

    private Bitmap rotateIfRequired(Bitmap bitmap, Uri selectedUri, boolean rotateEnabled) {
        if (!rotateEnabled) {
            return bitmap;
        }
        int orientation = getOrientation(selectedUri);
        if (orientation == 0 || orientation == -1) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(orientation);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
                bitmap.getHeight(), matrix, true);
    }

    /**
     * maxBytes is compared with getByteCount, the in-memory size, not the file size. Each stage
     * runs only while that size is still at or above maxBytes, and rotation is applied last to
     * whatever bitmap remains.
     */
    public Bitmap load(Uri selectedUri, int maxBytes, int maxPixel, boolean applyRotation) throws IOException {
        Bitmap bitmap = decodeSampledBitmap(selectedUri, maxPixel);
        if (bitmap.getByteCount() >= maxBytes) {
            bitmap = scaleDown(maxPixel, bitmap);
        }
        if (bitmap.getByteCount() >= maxBytes) {
            bitmap = recompress(bitmap, selectedUri);
        }
        return rotateIfRequired(bitmap, selectedUri, applyRotation);
    }

    private Bitmap recompress(Bitmap bitmap, Uri uri) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        Bitmap.CompressFormat compressFormat = getCompressFormat(uri);
        // Quality 70 affects JPEG only; PNG is lossless and ignores it.
        bitmap.compress(compressFormat, 70, out);
        ByteArrayInputStream in = new ByteArrayInputStream(out.toByteArray());
        return BitmapFactory.decodeStream(in);
    }

    private Bitmap scaleDown(int maxPixel, Bitmap realImage) {
        if(maxPixel<=0){
            return realImage;
        }
        int width = realImage.getWidth();
        int height = realImage.getHeight();

        boolean bitmapIsSmallerThanReq = width <= maxPixel
                && height <= maxPixel;
        if (bitmapIsSmallerThanReq) {
            return realImage;
        }

        // Scales by the larger side's ratio to keep the aspect ratio; for example, 3000x2000 with
        // maxPixel 1000 gives ratio 3 and 1000x666, the cast truncating 666.67.
        float ratio = Math.max(
                (float) realImage.getWidth() / maxPixel,
                (float) realImage.getHeight() / maxPixel);
        int newWidth = (int) (realImage.getWidth() / ratio);
        int newHeight = (int) (realImage.getHeight() / ratio);
        return Bitmap.createScaledBitmap(
                realImage, newWidth, newHeight, true);
    }

    private Bitmap.CompressFormat getCompressFormat(Uri imageUri) {
        String extension = getExtension(imageUri);
        // Any extension other than png, including null, selects JPEG.
        if ("PNG".equalsIgnoreCase(extension)) {
            return Bitmap.CompressFormat.PNG;
        } else {
            return Bitmap.CompressFormat.JPEG;
        }
    }

    public String getExtension(Uri uri) {
        // Content URIs get the extension from the provider's MIME type, for example image/png to
        // png. Other URIs read it from the path's file-URL form, returning null when there is no
        // path.
        if ("content".equals(uri.getScheme())) {
            ContentResolver cr = context.getContentResolver();
            String type = cr.getType(uri);
            return MimeTypeMap.getSingleton().getExtensionFromMimeType(type);
        } else {
            if (uri.getPath() == null) {
                return null;
            }
            return MimeTypeMap.getFileExtensionFromUrl(Uri.fromFile(new File(uri.getPath())).toString());
        }
    }

    private int exifToDegrees(int exifOrientation) {
        switch (exifOrientation) {
            case ExifInterface.ORIENTATION_ROTATE_90:
                return 90;
            case ExifInterface.ORIENTATION_ROTATE_180:
                return 180;
            case ExifInterface.ORIENTATION_ROTATE_270:
                return 270;
            // Mirrored and transverse orientations, as well as NORMAL and UNDEFINED, all map to 0,
            // so they are not rotated.
            default:
                return 0;
        }
    }

}
