/*
 * Runs the image picker activity on Robolectric, with a camera activity registered for the capture
 * intent. Clicking the first tile must start capture. The activity is then recreated and the
 * result is delivered to the new instance. The test waits for a photo tile, ticks it, checks the
 * done button's counter and reads the returned URI list. waitFor and layout drive the main looper
 * so that list updates land and view holders exist before they are clicked.
 */
package com.jalnovan.android.imagepicker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import com.jalnovan.android.app.ui.StandInApp.Check;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import com.jalnovan.android.imagepicker.domain.model.Album;
import com.jalnovan.android.imagepicker.domain.model.Camera;
import com.jalnovan.android.imagepicker.domain.model.Image;
import com.jalnovan.android.imagepicker.presentation.ui.image.adapter.ImageListAdapter;
import com.jalnovan.android.imagepicker.presentation.ui.image.ImagePickerActivity;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.core.context.GlobalContext;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;

/**
 * The image picker's camera tile: the capture intent's result stands in for the camera; the
 * captured photo joins the album after the tile, and ticking it and pressing done returns it.
 */
@RunWith(RobolectricTestRunner.class)
public class ImagePickerCameraTest {

    @After
    public void tearDown() {
        GlobalContext.INSTANCE.stop();
    }

    @Test
    public void aCapturedPhotoIsPickedAndReturned() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // A ResolveInfo for ACTION_IMAGE_CAPTURE gives the package manager an activity that
        // answers the capture intent.
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "com.example.camera";
        camera.activityInfo.name = "CameraActivity";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
        // Granting the camera and storage permissions up front lets the picker's permission checks
        // pass.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // as on a device, the public folders (DCIM) lie in the external storage the file provider serves
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());

        // The config allows at most five images, which later shows up as the 1/5 counter on the
        // done button.
        Intent intent = new Intent(app, ImagePickerActivity.class)
                .putExtra("extra_image_picker_config", new ImagePickerConfig().setMaxImages(5))
                .putExtra("extra_album", new Album(0, "Gallery", null, 0));
        // setup takes the activity through create, start, resume and visible, so its views exist.
        ActivityController<ImagePickerActivity> controller = Robolectric.buildActivity(ImagePickerActivity.class, intent).setup();
        RecyclerView tiles = controller.get().findViewById(R.id.recycler_view);
        // With no photos yet, the grid holds only the camera tile at position 0. Laying it out is
        // needed before findViewHolderForAdapterPosition returns a holder.
        waitFor(() -> tiles.getAdapter().getItemCount() == 1);
        layout(tiles);
        tiles.findViewHolderForAdapterPosition(0).itemView.performClick();

        // Robolectric records the started intent instead of launching it, and its request code is
        // reused below to deliver the result.
        ShadowActivity.IntentForResult capture = shadowOf(controller.get()).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());
        // with the camera app in front, the picker is rebuilt before the photo comes back
        controller.recreate();
        ImagePickerActivity screen = controller.get();
        ShadowActivity shadow = shadowOf(screen);
        // The result carries no data intent, so the recreated instance has to locate the captured
        // photo without one.
        shadow.callOnActivityResult(capture.requestCode, Activity.RESULT_OK, null);
        RecyclerView grid = screen.findViewById(R.id.recycler_view);
        // photoAt is evaluated again after layout, since the photo's index depends on the tiles
        // before it.
        waitFor(() -> photoAt(grid) >= 0);
        layout(grid);
        grid.findViewHolderForAdapterPosition(photoAt(grid)).itemView.performClick();
        Button done = screen.findViewById(R.id.btn_done);
        // The counter shows one of the five allowed images selected.
        assertTrue(done.getText().toString().contains("1/5"));
        done.performClick();

        // The result holds URI strings under result_multiple_image_uri, and the single entry must
        // be a file URI ending in .jpg.
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        List<String> picked = shadow.getResultIntent().getStringArrayListExtra("result_multiple_image_uri");
        assertEquals(1, picked.size());
        assertTrue(picked.get(0).startsWith("file:") && picked.get(0).endsWith(".jpg"));
    }

    /** The captured photo's position in the grid, or -1 while it holds only the camera tile. */
    private static int photoAt(RecyclerView grid) {
        List<Image> tiles = ((ImageListAdapter) grid.getAdapter()).getItems();
        // Any item that is not a Camera counts as the photo.
        for (int i = 0; i < tiles.size(); i++) if (!(tiles.get(i) instanceof Camera)) return i;
        return -1;
    }

    private static void layout(RecyclerView grid) {
        // Zero measure specs are UNSPECIFIED, and laying out at 480 by 1000 gives the list bounds
        // to bind visible holders; idling the looper runs what the layout posted.
        grid.measure(0, 0);
        grid.layout(0, 0, 480, 1000);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void waitFor(Check check) throws Exception {
        // Polls up to 200 times with 25 ms pauses, about five seconds, idling the main looper
        // before each check. A last check fails with a timeout message if the condition never
        // held.
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (check.ok()) return;
            Thread.sleep(25);
        }
        assertTrue("timed out", check.ok());
    }
}
