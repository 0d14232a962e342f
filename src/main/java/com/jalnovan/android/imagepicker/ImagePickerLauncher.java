/*
 * Opens the album screen for a result, passing an ImagePickerConfig under the extra key
 * "extra_image_picker_config" and applying the push_in/standing transition. The overloads accept
 * an Activity, with or without a config, or a Fragment.
 */
package com.jalnovan.android.imagepicker;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.jalnovan.android.imagepicker.presentation.ui.album.ImageAlbumActivity;

public class ImagePickerLauncher {

    /**
     * Uses a freshly constructed config, so the picker runs with the default options.
     */
    public static void start(Activity context, int requestCode) {
        start(context, new ImagePickerConfig(), requestCode);
    }

    public static void start(Activity context, ImagePickerConfig config, int requestCode) {
        Intent intent = new Intent(context, ImageAlbumActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("extra_image_picker_config", config);
        intent.putExtras(bundle);
        context.startActivityForResult(intent, requestCode);
        context.overridePendingTransition(R.anim.push_in, R.anim.standing);
    }

    /**
     * Starting through the Fragment delivers the result to that fragment. The fragment must be
     * attached, because getActivity() supplies both the Intent context and the transition.
     */
    public static void start(Fragment context, ImagePickerConfig config, int requestCode) {
        Intent intent = new Intent(context.getActivity(), ImageAlbumActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("extra_image_picker_config", config);
        intent.putExtras(bundle);
        context.startActivityForResult(intent, requestCode);
        context.getActivity().overridePendingTransition(R.anim.push_in, R.anim.standing);
    }
}
