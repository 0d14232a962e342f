package com.jalnovan.android.paging;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;


import com.jalnovan.android.data.model.entity.VisitedEntity;
import com.jalnovan.android.data.source.api.ResourceApi;
import com.jalnovan.android.data.source.room.VisitedDao;
import com.jalnovan.android.data.uimodel.ForumTopic;
import com.jalnovan.android.mapper.ForumTopicItemMapperImpl;
import com.jalnovan.android.app.ui.StandInServerTest;


import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;

import kotlin.jvm.JvmClassMappingKt;

import org.koin.core.context.GlobalContext;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A room's topic list paged from the stand-in server through its data source, page after page
 * until the server has no more, with the topics the member opened marked.
 */
@RunWith(RobolectricTestRunner.class)
public class RoomTopicPagingTest extends StandInServerTest {

    /**
     * Looks up a Koin binding by class, with no qualifier and no parameters. The Kotlin API takes
     * a KClass, so the Java class is converted first.
     */
    private <T> T get(Class<T> type) {
        return GlobalContext.INSTANCE.get().get(JvmClassMappingKt.getKotlinClass(type), null, null);
    }

    /** Room refuses the main thread, so the pages load on a worker (the schedulers run in place). */
    @Test
    public void aRoomsTopicsArePagedToTheEndWithVisitedTopicsMarked() throws Exception {
        // get() blocks until the worker is done and rethrows a failed assertion wrapped in an
        // ExecutionException. That way a failure on the worker fails the test instead of being
        // lost with the thread.
        Executors.newSingleThreadExecutor().submit(new Callable<Void>() {
            @Override
            public Void call() {
                pageCameraToTheEnd();
                return null;
            }
        }).get();
    }

    private void pageCameraToTheEnd() {
        VisitedDao visited = get(VisitedDao.class);
        // The visited row must be stored before the pages are read, since marking happens while
        // the rows are mapped.
        visited.insert(new VisitedEntity("40000001"));
        RoomTopicListDataSource source = (RoomTopicListDataSource) new RoomTopicListDataSourceFactory(
                get(ResourceApi.class), visited, new ForumTopicItemMapperImpl(), PagedSources.NOW, "camera").create();
        PagedSources read = PagedSources.readAll(source, 20);
        // A non-null first next key shows a second page was asked for; a null last key shows the
        // server reported no more.
        assertNotNull("camera has more topics than one page", read.firstNext);
        assertNull(read.next);
        assertEquals(2, read.pages);

        List<String> ids = new ArrayList<>();
        boolean visitedMarked = false;
        for (Object row : read.rows) {
            if (row instanceof ForumTopic) {
                ForumTopic topic = (ForumTopic) row;
                ids.add(topic.getId());
                // Only the stored id may come back visited; every other topic must not.
                if (topic.getId().equals("40000001")) visitedMarked = topic.isVisited();
                else assertTrue(!topic.isVisited());
            }
        }
        assertEquals(12, ids.size());
        // Twelve ids and twelve distinct ids mean no topic appears on both pages.
        assertEquals(12, new java.util.HashSet<>(ids).size());
        assertTrue(visitedMarked);
    }

}
