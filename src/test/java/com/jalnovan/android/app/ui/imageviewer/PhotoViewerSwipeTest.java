package com.jalnovan.android.app.ui.imageviewer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.jalnovan.android.Jalnovan.com.R;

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

/**
 * The photo viewer opened on a topic's pictures: it starts on the tapped one and a swipe moves to
 * the next, with the "page/count" caption following.
 */
@RunWith(RobolectricTestRunner.class)
public class PhotoViewerSwipeTest {

    @After
    public void tearDown() {
        if (GlobalContext.INSTANCE.getOrNull() != null) GlobalContextExtKt.stopKoin();
    }

    @Test
    public void aSwipeShowsTheNextPictureOfTheTopic() {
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

        pager.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        pager.layout(0, 0, 480, 800);
        pager.beginFakeDrag();
        for (int i = 0; i < 10; i++) pager.fakeDragBy(-40);
        pager.endFakeDrag();
        idle();

        assertEquals(2, pager.getCurrentItem());
        assertEquals("3/3", caption.getText().toString());
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
