/*
 * Seeds two search-history rows through the DAO, opens the application settings activity, clicks
 * the row titled with the clear-history string, and then checks both the toast text and that the
 * DAO now returns no rows. Every DAO call goes through onWorker, so it runs off the main thread.
 * The main looper is drained by hand at each step where the screen posts work. The @After hook
 * calls StandInApp.stop() after every test.
 */
package com.jalnovan.android.app.ui.settingapplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalnovan.android.Jalnovan.com.R;
import com.jalnovan.android.app.ui.StandInApp;
import com.jalnovan.android.data.model.entity.SearchHistory;
import com.jalnovan.android.data.source.room.SearchDao;

import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The application settings screen as the menu opens it: "clear search history" empties the
 * search history the device keeps.
 */
@RunWith(RobolectricTestRunner.class)
public class AppSettingsTest {

    /**
     * JUnit runs this after every test, pass or fail, so StandInApp.stop() is reached even when an
     * assertion throws.
     */
    @After
    public void stopKoin() {
        StandInApp.stop();
    }

    /**
     * Each call submits the work to a new single-thread executor and blocks on get(). The caller
     * gets the result, or an ExecutionException wrapping whatever the work threw.
     */
    private static <T> T onWorker(Callable<T> work) throws Exception {
        // Room refuses the main thread.
        return Executors.newSingleThreadExecutor().submit(work).get();
    }

    @Test
    public void clearSearchHistoryEmptiesTheHistory() throws Exception {
        final SearchDao dao = StandInApp.get(SearchDao.class);
        onWorker(() -> {
            dao.insert("camera", 1);
            dao.insert("travel", 1);
            return null;
        });
        // The count of 2 shows both inserts were stored before the screen opens, so the empty
        // result at the end comes from the clear.
        assertEquals(2, (int) onWorker(() -> dao.select().blockingGet().size()));

        SettingApplicationActivity activity =
                Robolectric.buildActivity(SettingApplicationActivity.class).setup().get();
        // Drains the main-thread work posted during setup, so the adapter has its items before the
        // list is laid out.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = activity.findViewById(R.id.app_settings_rv_items);
        // Lays the list out at 1080x4000 px so RecyclerView binds rows for that area. Without a
        // layout, getChildCount() would be 0 and the search below would find nothing.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 4000);
        String title = activity.getString(R.string.app_settings_clear_search_history);
        View row = null;
        // Only attached child rows are scanned. A row whose title text matches the string is kept,
        // and if several match, the last one wins.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView text = list.getChildAt(i).findViewById(R.id.app_settings_tv_title);
            if (text != null && title.contentEquals(text.getText())) row = list.getChildAt(i);
        }
        assertNotNull("the settings list shows " + title, row);
        row.performClick();

        // The clear runs on the io scheduler and reports on the main thread.
        for (int i = 0; i < 100 && ShadowToast.getLatestToast() == null; i++) {
            // Polls at most 100 times at 20 ms, about 2 s, idling the main looper each turn so the
            // posted toast can show. The loop ends as soon as any toast exists.
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // If no toast appeared, the latest toast text is null and this assertion fails, not the
        // loop.
        assertEquals(activity.getString(R.string.app_settings_cleared), ShadowToast.getTextOfLatestToast());
        List<SearchHistory> left = onWorker(() -> dao.select().blockingGet());
        assertEquals(0, left.size());
    }
}
