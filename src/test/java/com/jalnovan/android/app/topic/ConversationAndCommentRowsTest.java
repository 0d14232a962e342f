/*
 * Parses hand-written JSON pages with Gson, passes them to TopicModelTransformer and
 * MessageItemMapper, and checks the rows they return. Rows are checked by their type codes and by
 * fields of chosen rows. The helper comment() builds each comment object. Its status and replies
 * are spliced in raw, so callers pass JSON literals such as null, a quoted string or an array.
 * Koin is stopped after every test.
 */
package com.jalnovan.android.app.topic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.jalnovan.android.app.topic.converter.TopicModelTransformer;
import com.jalnovan.android.app.topic.model.CommentTitle;
import com.jalnovan.android.app.topic.model.DeletedCommentGroup;
import com.jalnovan.android.app.topic.model.Pagination;
import com.jalnovan.android.app.topic.model.Reply;
import com.jalnovan.android.app.topic.model.Topic;
import com.jalnovan.android.app.ui.message.converter.MessageItemMapper;
import com.jalnovan.android.app.ui.message.model.DescriptionImage;
import com.jalnovan.android.app.ui.message.model.Message;
import com.jalnovan.android.app.ui.message.model.MessageModel;
import com.jalnovan.android.app.ui.message.model.MessageTitleItem;
import com.jalnovan.android.data.model.entity.BannerAdsEntity;
import com.jalnovan.android.data.model.response.MessageListData;
import com.jalnovan.android.data.model.response.TopicCommentData;
import com.jalnovan.android.data.model.shared.Description;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.koin.core.context.GlobalContext;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Server pages turned into the rows the topic and private-message screens list.
 */
@RunWith(RobolectricTestRunner.class)
public class ConversationAndCommentRowsTest {

    /**
     * The Description.Holder adapter factory is what these pages' descriptions entries parse
     * through; without it the text, image and spoil entries below would not map to description
     * types.
     */
    private final Gson gson = new GsonBuilder()
            .registerTypeAdapterFactory(Description.Holder.typeAdapterFactory()).create();

    /**
     * For example, comment("5", "null", reply) gives rid "r5", comment_no "5", time "10:05", a
     * null status and the reply array. A quoted status such as "\"deleted\"" marks the comment
     * deleted.
     */
    private static String comment(String no, String status, String replies) {
        return "{\"rid\":\"r" + no + "\",\"comment_no\":\"" + no + "\",\"time\":\"10:0" + no + "\",\"status\":" + status
                + ",\"owner_type\":\"member\",\"descriptions\":[{\"type\":\"text\",\"text\":\"c" + no + "\"}]"
                + ",\"author\":{\"id\":\"9\",\"name\":\"Ann\"},\"replies\":" + replies + "}";
    }

    @Test
    public void aViewedReplyUnfoldsTheRepliesOfItsOwnCommentOnly() {
        String reply = "[{\"rid\":\"x\",\"reply_no\":\"1\",\"owner_type\":\"member\","
                + "\"descriptions\":[{\"type\":\"text\",\"text\":\"re\"}]}]";
        TopicCommentData page = gson.fromJson("{\"comments\":[" + comment("1", "null", reply) + ","
                + comment("11", "null", reply) + "],\"paging\":{\"page\":1,\"pages\":[\"1\"]}}", TopicCommentData.class);

        // "11-1" names comment 11's reply 1. Comments 1 and 11 both hold a reply 1, so only an
        // exact match on comment 11 should unfold its replies.
        List<Topic> rows = TopicModelTransformer.INSTANCE.convertCommentList2(page, "100", "11-1", null, null);

        // Counts the Reply rows in the result.
        int folded = 0;
        for (Topic row : rows) if (row instanceof Reply) folded++;
        // comment 1's reply stays folded; only comment 11's (the viewed "11-1") is listed open
        assertEquals(1, folded);
    }

    @Test
    public void commentPageFoldsDeletedRunsAndPlacesTheBannerAfterThem() {
        String reply = "[{\"rid\":\"x\",\"reply_no\":\"1\",\"owner_type\":\"member\","
                + "\"descriptions\":[{\"type\":\"text\",\"text\":\"re\"}]}]";
        TopicCommentData page = gson.fromJson("{\"comments\":[" + comment("5", "null", reply) + ","
                + comment("6", "\"deleted\"", "null") + "," + comment("7", "\"deleted\"", "null") + ","
                + comment("8", "null", "null") + "],\"paging\":{\"page\":1,\"pages\":[\"1\",\"21\"]},"
                + "\"first\":\"1\",\"last\":\"2\",\"next\":\"2\"}", TopicCommentData.class);

        // The banner given here is expected to appear right after the deleted run.
        List<Topic> rows = TopicModelTransformer.INSTANCE.convertCommentList2(
                page, "100", null, null, new BannerAdsEntity("c8.html", 300, 250));

        List<Integer> types = new ArrayList<>();
        // Each row is reduced to its getItemType code so the whole layout is compared as one
        // string.
        for (Topic row : rows) types.add(row.getItemType());
        // page bar, comment 5 (title, author, text, emotions), its replies, the deleted run "6|7",
        // the C8 banner, comment 8, page bar
        assertEquals("[297, 200, 102, 2001, 111, 400, 293, 802, 200, 102, 2001, 111, 297]", types.toString());
        // Row 1 is the title of comment 5, right after the leading page bar.
        assertEquals("5", ((CommentTitle) rows.get(1)).getCommentId());
        // Row 5 is comment 5's reply row, holding its one reply.
        assertEquals(1, ((Reply) rows.get(5)).getReplyCount());
        // Row 6 folds the deleted comments 6 and 7 into one group.
        assertEquals(2, ((DeletedCommentGroup) rows.get(6)).getReplies().size());
        Pagination bar = (Pagination) rows.get(0);
        // The JSON gives page 1 with last "2" and next "2". The bar must read "1/2" and report a
        // next page but no previous one.
        assertEquals("1/2", bar.getCurrentPageText());
        assertTrue(bar.getHasNextPage());
        assertFalse(bar.getHasPreviousPage());
    }

    @Test
    public void conversationPageListsTheNewestMessageFirst() {
        MessageListData data = gson.fromJson("{\"pm_id\":\"7\",\"subject\":\"Trip\",\"members\":[],\"messages\":["
                + "{\"id\":\"m1\",\"author_id\":\"1\",\"nickname\":\"Ann\",\"time\":\"10:00\","
                + "\"descriptions\":[{\"type\":\"text\",\"text\":\"hi\"}]},"
                + "{\"id\":\"m2\",\"author_id\":\"2\",\"nickname\":\"Bo\",\"time\":\"10:05\",\"descriptions\":["
                + "{\"type\":\"image\",\"detail\":{\"src\":\"p.jpg\",\"width\":640,\"height\":480}},"
                + "{\"type\":\"spoil\",\"alignment\":\"center\",\"descriptions\":[{\"type\":\"text\",\"text\":\"x\"}]}]}],"
                + "\"last_msg_id\":\"m0\"}", MessageListData.class);

        // Message m2 comes second in the JSON but must come out first.
        MessageModel model = MessageItemMapper.INSTANCE.convertMessage(data);

        List<Integer> types = new ArrayList<>();
        for (Message row : model.getMessages()) types.add(row.getViewType());
        // m2 gives title 1, image 202, spoil 209 and a closing 2; m1 then gives title 1, text 201
        // and 2.
        assertEquals("[1, 202, 209, 2, 1, 201, 2]", types.toString());
        assertEquals("Bo", ((MessageTitleItem) model.getMessages().get(0)).getNickname());
        // a tap on the picture opens the pictures of its message
        assertEquals("m2", ((DescriptionImage) model.getMessages().get(1)).getExtra());
        // last_msg_id "m0" becomes the key for the next page.
        assertTrue(model.getInfo().hasNextPage());
        assertEquals("m0", model.getInfo().getNextPage());
    }

    /** The app (Jalnovan) starts Koin for every test; stop it so the next test's app can start it. */
    @After
    public void stopKoin() {
        // Stops the Koin context so the next test's application can start it again.
        GlobalContext.INSTANCE.stop();
    }
}
