package com.jalnovan.android.app.ui.imageuploader;

import static com.jalnovan.android.app.ui.StandInApp.get;
import static com.jalnovan.android.app.ui.StandInApp.idle;
import static com.jalnovan.android.app.ui.StandInApp.onWorker;
import static com.jalnovan.android.app.ui.StandInApp.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;

import androidx.recyclerview.widget.RecyclerView;

import com.jalnovan.android.Jalnovan.com.R;
import com.jalnovan.android.app.ui.StandInApp;
import com.jalnovan.android.app.ui.imageuploader.adapter.ImageAdapter;
import com.jalnovan.android.app.ui.imageuploader.model.Image;
import com.jalnovan.android.data.source.api.ResourceApi;
import com.jalnovan.android.app.ui.StandInServerTest;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The image uploader of a new topic: a picked picture is uploaded to the stand-in's temp store,
 * and its delete button removes it there again and closes the screen when nothing is left.
 */
@RunWith(RobolectricTestRunner.class)
public class ImageUploaderTest extends StandInServerTest {

    @Before
    public void setUp() throws Exception {
        StandInApp.start();
        // start runs first, so signIn has the app it set up to sign into.
        StandInApp.signIn("somchai", "secret123");
    }

    @Test
    public void aPickedPictureIsUploadedAndDeleted() throws Exception {
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "lens.png");
        // A solid 40x30 bitmap saved as PNG gives the uploader a real, decodable file; PNG is
        // lossless, so the quality figure of 100 has no effect.
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(picture)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The extra is a list of URI strings; with one element the adapter has a single row at
        // position 0, which every later step addresses.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImageUploaderActivity.class)
                .putStringArrayListExtra("extra_picked_images",
                        new ArrayList<>(Collections.singletonList(Uri.fromFile(picture).toString())));
        ImageUploaderActivity screen = Robolectric.buildActivity(ImageUploaderActivity.class, intent).setup().get();

        RecyclerView list = screen.findViewById(R.id.recycler_photo_list);
        ImageAdapter adapter = (ImageAdapter) list.getAdapter();
        // getUploadResult is only read once the status has reached UPLOAD_SUCCESSFUL.
        waitFor(() -> adapter.getImages().get(0).getUploadStatus() == Image.UPLOAD_SUCCESSFUL);
        String uploaded = adapter.getImages().get(0).getUploadResult();
        // For a held upload the confirmation is the base URL, "/uploads/", the name, then a
        // backslash and an n: the Java literal "\\n" is those two characters, not a newline.
        assertEquals(server.getBaseUrl() + "/uploads/" + uploaded + "\\n", kept(uploaded));

        // RecyclerView creates no view holders until it is measured and laid out, so without these
        // steps findViewHolderForAdapterPosition(0) would return null.
        list.measure(0, 0);
        list.layout(0, 0, 480, 1000);
        idle();
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.button_success_delete).performClick();

        // Deleting the only image leaves nothing to upload, so the screen finishes; afterwards the
        // same upload name is confirmed as an empty string.
        waitFor(screen::isFinishing);
        assertEquals(Activity.RESULT_CANCELED, shadowOf(screen).getResultCode());
        assertEquals("", kept(uploaded));
    }

    /**
     * kept runs the confirm call through StandInApp.onWorker, and blockingFirst waits for its
     * first value.
     */
    private static String kept(String upload) throws Exception {
        return onWorker(() -> get(ResourceApi.class)
                .confirmImageUploaded(Collections.singletonList(upload)).blockingFirst());
    }
}
