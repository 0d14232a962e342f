/*
 * Delivers one FCM data message straight to JalnovanFirebaseMessagingService, then checks the
 * notification recorded by Robolectric's NotificationManager shadow and the badge count sent over
 * RxBus. Registering the test object on RxBus before each test lets onBadge collect counts. After
 * each test the object is unregistered and Koin is stopped.
 */
package com.jalnovan.android.app.service.notification;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.google.firebase.messaging.RemoteMessage;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.jalnovan.android.app.event.NotificationMessagingServiceEvent;
import com.jalnovan.android.app.ui.topic.TopicActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.core.context.GlobalContextExtKt;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A push message delivered to the messaging service: it posts a notification whose tap opens the
 * message's topic at the comment (and reply) it names, and it hands the badge count on to the tabs.
 */
@RunWith(RobolectricTestRunner.class)
public class PushMessageTest {

    /**
     * Each test gets a new instance, so this list holds only the current test's badge counts, in
     * arrival order.
     */
    private final List<Integer> badges = new ArrayList<>();

    @Before
    public void setUp() {
        // Without this registration onBadge would get no events and the badge assertion would see
        // an empty list.
        RxBus.get().register(this);
    }

    @After
    public void tearDown() {
        RxBus.get().unregister(this);
        // Stopping Koin lets the next test's application start it again.
        GlobalContextExtKt.stopKoin();
    }

    @Subscribe
    public void onBadge(NotificationMessagingServiceEvent event) {
        badges.add(event.getCount());
    }

    @Test
    public void aPushMessagePostsANotificationThatOpensItsTopic() {
        // setupService creates the service and runs its onCreate before the message is delivered.
        JalnovanFirebaseMessagingService service = Robolectric.setupService(JalnovanFirebaseMessagingService.class);
        Bundle data = new Bundle();
        // FCM data values are all strings. The service is expected to join comment_no 3 and
        // reply_no 2 into the extra "3-2" and to turn badge "4" into the integer 4.
        data.putString("topic_id", "40000001");
        data.putString("comment_no", "3");
        data.putString("reply_no", "2");
        data.putString("badge", "4");
        data.putString("body", "Malee replied to your comment");
        service.onMessageReceived(new RemoteMessage(data));
        // Lets work posted to the main looper run before the notification and badge are checked.
        shadowOf(Looper.getMainLooper()).idle();

        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> posted = shadowOf(manager).getAllNotifications();
        assertEquals(1, posted.size());
        assertEquals("Malee replied to your comment", shadowOf(posted.get(0)).getContentText().toString());
        // The notification's PendingIntent shadow gives back the intent it wraps, which is what a
        // tap would start.
        Intent open = shadowOf(posted.get(0).contentIntent).getSavedIntent();
        assertEquals(TopicActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("40000001", open.getStringExtra("topic_id"));
        assertEquals("3-2", open.getStringExtra("comment_no"));
        // Exactly one badge event, carrying 4, must arrive from this single message.
        assertEquals(Arrays.asList(4), badges);
    }
}
