/*
 * Opens the app's Room databases through the factories the app uses and checks their queries. It
 * covers the ordering, replacement, trimming and deletion of recent searches, recent toys listed
 * newest first, the tag and room DAOs, and the upgrade of an older resources database. Most
 * queries go through onIo, which submits work to one worker thread and blocks for the result; the
 * search history DAO is called from the test thread. Each test ends by shutting down the worker
 * and stopping Koin.
 */
package com.jalnovan.android.data.source.room;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import androidx.sqlite.db.SupportSQLiteDatabase;

import org.robolectric.RuntimeEnvironment;

import com.jalnovan.android.app.new_code.data.model.SearchApiNodeHistoryModel;
import com.jalnovan.android.app.new_code.data.source.NewResourceDb;
import com.jalnovan.android.app.new_code.data.source.SearchApiNodeDao;
import com.jalnovan.android.app.ui.pantiptoy.db.JalnovanToyDao;
import com.jalnovan.android.app.ui.pantiptoy.db.JalnovanToyDb;
import com.jalnovan.android.app.ui.pantiptoy.model.JalnovanToyItemData;
import com.jalnovan.android.data.model.entity.RoomEntity;
import com.jalnovan.android.data.model.entity.TagEntity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.koin.core.context.GlobalContext;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The app's local databases, opened the way the app opens them: a guest's recent searches, the
 * recently used toys and the cached tags and rooms.
 */
@RunWith(RobolectricTestRunner.class)
public class LocalDatabasesTest {

    private final Context context = RuntimeEnvironment.getApplication();
    /** Room refuses queries on the main thread unless told otherwise, as the app runs them. */
    private final ExecutorService io = Executors.newSingleThreadExecutor();

    @After
    public void tearDown() {
        // shutdownNow interrupts any query still running, so the worker thread does not outlive
        // the test.
        io.shutdownNow();
    }

    private <T> T onIo(Callable<T> call) throws Exception {
        // get blocks until the call finishes and rethrows any failure wrapped in an
        // ExecutionException.
        return io.submit(call).get();
    }

    /**
     * Reduces rows to titles so that whole lists can be compared in order.
     */
    private static List<String> titles(List<SearchApiNodeHistoryModel> list) {
        List<String> out = new ArrayList<>();
        for (SearchApiNodeHistoryModel m : list) out.add(m.getTitle());
        return out;
    }

    /**
     * Saves the id, a keyword made of ref- plus the word, and the word as title, which are the
     * values the test checks later; the other fields are fixed. Without the pause, two saves in
     * the same millisecond could tie and make the newest-first order unstable.
     */
    private static void save(SearchApiNodeDao dao, String id, String word) throws InterruptedException {
        dao.insert(id, "ref-" + word, word, "room", "", "ห้อง", "", "");
        Thread.sleep(3); // each entry gets its own save time
    }

    @Test
    public void guestRecentSearchesAreListedNewestFirstTrimmedAndCleared() throws Exception {
        SearchApiNodeDao dao = NewResourceDb.Companion.FACTORY(context).searchApiNodeDao();

        save(dao, "1", "camera");
        save(dao, "2", "food");
        save(dao, "3", "korea");
        // Three saves come back reversed, newest first.
        assertEquals(Arrays.asList("korea", "food", "camera"), titles(dao.select().blockingGet()));

        // Searching camera again moves it to the top instead of adding a second row.
        save(dao, "1", "camera");
        assertEquals(Arrays.asList("camera", "korea", "food"), titles(dao.select().blockingGet()));

        // Nine more saves make twelve rows. food is now the oldest, behind korea and the re-saved
        // camera, so trimming to HISTORY_LIMIT must drop it first, and word12 stays on top.
        for (int i = 4; i <= 12; i++) save(dao, String.valueOf(i), "word" + i);
        dao.trimHistory();
        List<SearchApiNodeHistoryModel> kept = dao.select().blockingGet();
        assertEquals(SearchApiNodeDao.HISTORY_LIMIT, kept.size());
        assertEquals("word12", kept.get(0).getTitle());
        assertTrue(!titles(kept).contains("food"));

        // Deleting by the keyword ref-word12 removes that row, which leaves word11 as the newest.
        dao.deleteByKeyword("ref-word12");
        assertEquals("word11", dao.select().blockingGet().get(0).getTitle());

        dao.deleteAll();
        // After deleteAll, select returns an empty list rather than failing.
        assertTrue(dao.select().blockingGet().isEmpty());
    }

    @Test
    public void recentToysComeNewestFirst() throws Exception {
        // The inserts and the read share one onIo call, so they all run on the worker in order.
        final JalnovanToyDao dao = JalnovanToyDb.Companion.getInstance(context).jalnovanToyDao();
        List<String> codes = onIo(() -> {
            dao.insert(new JalnovanToyItemData("a", "smile", "emo", "png", 100L, "emo"));
            dao.insert(new JalnovanToyItemData("b", "cry", "emo", "png", 300L, "emo"));
            dao.insert(new JalnovanToyItemData("c", "wink", "emo", "png", 200L, "emo"));
            // Sending "a" again makes it the newest.
            dao.insert(new JalnovanToyItemData("a", "smile", "emo", "png", 400L, "emo"));
            List<String> out = new ArrayList<>();
            for (JalnovanToyItemData toy : dao.getAll()) out.add(toy.getCode());
            return out;
        });
        // Order follows the timestamp field: a at 400, then b at 300, then c at 200. Only three
        // codes come back, so the second insert of a replaced the first row instead of adding one.
        assertEquals(Arrays.asList("a", "b", "c"), codes);
    }

    @Test
    public void tagsAndRoomsRoundTripThroughTheirDaos() throws Exception {
        final ResourceDb db = ResourceDb.Companion.factory(context);
        final TagEntity tag = new TagEntity("t1", "camera-lens", "r1", "t0", "Lens", Arrays.asList("g1", "g2"), 2);
        final TagEntity other = new TagEntity("t2", "phone", "r2", "", "Phone", null, 0);

        // tag belongs to room r1 and other to r2, so the r1 lookup must return tag alone.
        List<TagEntity> tags = onIo(() -> {
            db.tagDao().insertAll(Arrays.asList(tag, other));
            return db.tagDao().getTagsByRoom("r1").blockingGet();
        });
        // The comparison relies on TagEntity equality, so every field, including the list value,
        // must survive storage.
        assertEquals(Arrays.asList(tag), tags);

        List<RoomEntity> rooms = onIo(() -> {
            db.roomDao().insertAll(Arrays.asList(
                    new RoomEntity("1", "camera", "กล้อง", "cameras"),
                    new RoomEntity("99", "hidden", "ซ่อน", null)));
            return db.roomDao().getFilteredRooms().blockingGet();
        });
        // Of the two rooms stored, getFilteredRooms must return only the first, equal field for
        // field to a fresh copy.
        assertEquals(Arrays.asList(new RoomEntity("1", "camera", "กล้อง", "cameras")), rooms);

        List<TagEntity> cleared = onIo(() -> {
            db.tagDao().clear();
            return db.tagDao().getTagsByRoom("r1").blockingGet();
        });
        // clear removes every tag, so the same r1 lookup then gives an empty list.
        assertTrue(cleared.isEmpty());
    }

    /**
     * An install at schema 17, or at 18 with that version's search table, is upgraded with its
     * pinned rooms kept.
     */
    @Test
    public void anEarlierInstallKeepsItsPinnedRoomsWhenUpgraded() throws Exception {
        // The same steps run for each version, on a file that is deleted at the end of each pass.
        for (int version : new int[] {17, 18}) {
            ResourceDb earlier = ResourceDb.Companion.factory(context);
            onIo(() -> {
                // Rewrites a current database to look older. It drops the current search table,
                // restores version 18's table and index for that pass, inserts a pinned room and
                // lowers the user version, so the next open treats the file as that version.
                SupportSQLiteDatabase sql = earlier.getOpenHelper().getWritableDatabase();
                sql.execSQL("DROP TABLE `new_search_histories`");
                if (version == 18) {
                    sql.execSQL("CREATE TABLE `new_search_histories` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `query` TEXT NOT NULL COLLATE NOCASE, `type` TEXT NOT NULL, `image` TEXT NOT NULL, `updated_time` INTEGER NOT NULL)");
                    sql.execSQL("CREATE UNIQUE INDEX `index_new_search_histories_query_type_image` ON `new_search_histories` (`query`, `type`, `image`)");
                }
                sql.execSQL("INSERT INTO `pinned_rooms` VALUES ('1', 'camera', 'กล้อง', NULL, 0)");
                sql.setVersion(version);
                return null;
            });
            // Closing before the factory is called again means the next open reads the file with
            // its lowered version and upgrades it.
            earlier.close();
            ResourceDb upgraded = ResourceDb.Companion.factory(context);
            // Exactly one pinned room must remain after the upgrade: the row inserted above.
            assertEquals(1, onIo(() -> upgraded.roomDao().getPinnedRooms().blockingGet()).size());
            upgraded.close();
            // Deleting the file makes the next pass start from a database at the current schema.
            context.deleteDatabase("resources.db");
        }
    }

    /** The app (Jalnovan) starts Koin for every test; stop it so the next test's app can start it. */
    @After
    public void stopKoin() {
        GlobalContext.INSTANCE.stop();
    }
}
