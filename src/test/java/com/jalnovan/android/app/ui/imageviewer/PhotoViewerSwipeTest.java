package com.jalnovan.android.app.ui.imageviewer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static com.jalnovan.android.app.ui.StandInApp.idle;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.jalnovan.android.Jalnovan.com.R;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.core.context.GlobalContext;
import org.koin.core.context.GlobalContextExtKt;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The photo viewer opened on a topic's pictures: it starts on the tapped one and a swipe moves to
 * the next, with the "page/count" caption following; its save button copies the shown picture into
 * Downloads.
 */
@RunWith(RobolectricTestRunner.class)
public class PhotoViewerSwipeTest {

    @After
    public void tearDown() {
        // Koin's global context lives for the whole process; stopping it only when one exists
        // keeps this step from failing after a test that never started it.
        if (GlobalContext.INSTANCE.getOrNull() != null) GlobalContextExtKt.stopKoin();
    }

    @Test
    public void aSwipeShowsTheNextPictureOfTheTopic() {
        // Three entries make the count in the caption 3; nothing in this test serves these
        // loopback addresses, so only paging and the caption are checked, not the pictures.
        ArrayList<String> urls = new ArrayList<>(Arrays.asList(
                "http://127.0.0.1:9/a.jpg", "http://127.0.0.1:9/b.jpg", "http://127.0.0.1:9/c.jpg"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhotoViewActivity.class)
                .putStringArrayListExtra(PhotoViewActivity.EXTRA_URLS, urls)
                .putExtra(PhotoViewActivity.EXTRA_CURRENT_POSITION, 1);
        PhotoViewActivity activity = Robolectric.buildActivity(PhotoViewActivity.class, intent).setup().visible().get();
        idle();

        ViewPager pager = activity.findViewById(R.id.vp_images);
        TextView caption = activity.findViewById(R.id.tv_title);
        assertEquals(1, pager.getCurrentItem());
        assertEquals("2/3", caption.getText().toString());

        // The pager has no width until it is measured and laid out, and a fake drag needs that
        // width to turn pixels into a page change; here it is exactly 480 by 800.
        pager.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        pager.layout(0, 0, 480, 800);
        pager.beginFakeDrag();
        // Ten steps of -40 px drag 400 px to the left, which is 400/480 of a page and more than
        // half of it; after endFakeDrag the pager is expected on index 2, with the caption "3/3".
        for (int i = 0; i < 10; i++) pager.fakeDragBy(-40);
        pager.endFakeDrag();
        idle();

        assertEquals(2, pager.getCurrentItem());
        assertEquals("3/3", caption.getText().toString());
    }

    @Test
    public void theSaveButtonCopiesTheShownPictureIntoDownloads() throws Exception {
        // A 4x4 PNG is written to a temp file, and its plain path becomes the only entry; no start
        // position is passed.
        File picture = File.createTempFile("topic-picture", ".png");
        Bitmap bitmap = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(picture)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The save writes into shared storage, so the permission is granted before the screen
        // starts.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhotoViewActivity.class)
                .putStringArrayListExtra(PhotoViewActivity.EXTRA_URLS, new ArrayList<>(Arrays.asList(picture.getPath())));
        PhotoViewActivity activity = Robolectric.buildActivity(PhotoViewActivity.class, intent).setup().visible().get();
        idle();

        // btn_share is the button whose tap the test expects to save into Downloads.
        activity.findViewById(R.id.btn_share).performClick();
        File downloads = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        // Polls up to 200 rounds of 25 ms, about five seconds, and stops at the first toast of any
        // text; the assertion below then checks that it is the success text.
        for (int i = 0; i < 200 && ShadowToast.getTextOfLatestToast() == null; i++) {
            idle();
            Thread.sleep(25);
        }
        assertEquals(activity.getString(R.string.photo_view_download_success), ShadowToast.getTextOfLatestToast());
        File[] saved = downloads.listFiles();
        // Exactly one file must be in Downloads, and its length must equal the source's byte
        // count, which shows the whole picture was written.
        assertEquals(1, saved.length);
        assertEquals(picture.length(), saved[0].length());
    }
}
