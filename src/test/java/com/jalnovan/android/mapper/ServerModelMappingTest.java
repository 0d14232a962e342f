/*
 * Plain JUnit tests, without Robolectric, of NotificationMapper and ProfileMapper turning server
 * response entities into list rows. The notification cases cover several members, a single member,
 * and null or empty member lists. The profile case maps two topics against one visited id.
 */
package com.jalnovan.android.mapper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.jalnovan.android.data.model.entity.AuthorEntity;
import com.jalnovan.android.data.model.entity.TopicEntity;
import com.jalnovan.android.data.model.entity.VisitedEntity;
import com.jalnovan.android.data.model.response.NotificationData;
import com.jalnovan.android.data.model.response.ProfileTopicData;
import com.jalnovan.android.data.uimodel.ForumTopic;
import com.jalnovan.android.data.uimodel.NotificationTopic;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;

/**
 * Server models turned into the rows the notification and topic lists show.
 */
public class ServerModelMappingTest {

    private static NotificationData.NotificationListEntity who(String name, String nickname) {
        // Only the name and nickname vary. The third and fourth values are the ones that appear in
        // the notification text below.
        return new NotificationData.NotificationListEntity(name, nickname, "กล้อง", " 2 ความเห็น", "a.png", "ตอบกลับ", "r.png", "เลนส์");
    }

    @Test
    public void notificationNamesTheLatestMemberAndTheTopic() {
        NotificationMapper mapper = new NotificationMapper();

        NotificationTopic many = mapper.map(new NotificationData.NotificationEntity(
                "42", "เลนส์ตัวไหนดี", false, false, Arrays.asList(who("Lens", "lover"), who("Other", null))));
        assertEquals("42", many.getId());
        // With more than one member, the first member's name and nickname are joined by a hyphen
        // and followed by a fixed suffix. The text joins the third and fourth fields with the
        // topic title.
        assertEquals("Lens-lover และคนอื่น ๆ ", many.getUserName());
        assertEquals("กล้อง 2 ความเห็น ในกระทู้เลนส์ตัวไหนดี", many.getText());
        assertFalse(many.getRead());

        // A followed-all topic shows just the title; a single member is named alone.
        NotificationTopic one = mapper.map(new NotificationData.NotificationEntity(
                "43", "ทริปเกาหลี", true, true, Collections.singletonList(who("Kim", ""))));
        // An empty nickname adds no hyphen, so the name stands alone.
        assertEquals("Kim", one.getUserName());
        assertEquals("ทริปเกาหลี", one.getText());

        // One that names no member is left out of the list.
        assertNull(mapper.map(new NotificationData.NotificationEntity("44", "ไม่มีใคร", false, false, null)));
        assertNull(mapper.map(new NotificationData.NotificationEntity("45", "ไม่มีใคร", false, false, Collections.emptyList())));
    }

    @Test
    public void profileTopicsBecomeTopicRowsMarkedWhenVisited() {
        TopicEntity seen = new TopicEntity("1", "เปิดแล้ว", "detail", new AuthorEntity("9", "Ann", "ann.png", null),
                "10", null, null, "Ann", null, "3", null, "5", null, Arrays.asList("p1.jpg", "p2.jpg"), "1 ชม.", null);
        TopicEntity fresh = new TopicEntity("2", "ใหม่", null, null,
                "0", null, null, null, null, "0", null, "0", null, null, "เมื่อกี้", "16:9");

        // Topic 1 is in the visited list, so only the first row is flagged.
        List<Object> rows = new ProfileMapper().mapTopics(new ProfileTopicData(Arrays.asList(seen, fresh), null),
                Collections.singletonList(new VisitedEntity("1")));

        ForumTopic first = (ForumTopic) rows.get(0);
        assertTrue(first.isVisited());
        assertEquals("เปิดแล้ว", first.getTitle());
        assertEquals("Ann", first.getAuthorName());
        assertEquals("3", first.getCommentCount());
        // The image URL is the first of the topic's pictures.
        assertEquals("p1.jpg", first.getImageUrl());
        assertEquals("1 ชม.", first.getCreatedTime());

        ForumTopic second = (ForumTopic) rows.get(1);
        assertFalse(second.isVisited());
        // With no author data the name comes out as an empty string, not null.
        assertEquals("", second.getAuthorName());
        // The ratio passes through from the topic's last field.
        assertEquals("16:9", second.getImageRatio());
    }
}
