/*
 * Turns Firebase Cloud Messaging data pushes into topic notifications and keeps the device's push
 * token registered. Each incoming data map goes to sendNotification. That builds a notification
 * that opens TopicActivity, picks a sound or silent channel, may load an avatar through Glide, and
 * reports the badge count on RxBus and the launcher icon. New tokens are saved in
 * NotificationConfig and, for a signed-in user, sent through FollowRepository. The RxBus
 * registration made in onCreate and the subscriptions held in disposables are both released in
 * onDestroy.
 */
package com.jalnovan.android.app.service.notification

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.media.RingtoneManager
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import com.bumptech.glide.request.RequestOptions
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.hwangjr.rxbus.RxBus
import com.jalnovan.android.Jalnovan.com.R
import com.jalnovan.android.domain.account.AccountManager
import com.jalnovan.android.domain.repository.FollowRepository
import com.jalnovan.android.domain.rx.RxThread
import com.jalnovan.android.domain.setting.NotificationConfig
import com.jalnovan.android.app.event.NotificationMessagingServiceEvent
import com.jalnovan.android.app.ui.topic.TopicActivity
import com.jalnovan.androidx.glide.GlideApp
import debug.log.DebugLog
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.plusAssign
import me.leolin.shortcutbadger.ShortcutBadger
import org.koin.android.ext.android.inject
import java.util.concurrent.atomic.AtomicInteger

class JalnovanFirebaseMessagingService : FirebaseMessagingService() {

    /**
     * Holds the token-registration subscription so onDestroy can dispose of it if it is still
     * pending.
     */
    private val disposables = CompositeDisposable()
    private val accountManager: AccountManager by inject()
    private val notificationConfig: NotificationConfig by inject()
    private val followRepository: FollowRepository by inject()
    private val thread: RxThread by inject()

    override fun onCreate() {
        RxBus.get().register(this)
        super.onCreate()
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        super.onMessageReceived(remoteMessage)
        // Only the data map is used. An empty map still shows a notification, built from the
        // default title and text with a badge of 0.
        remoteMessage?.data?.let { params ->
            sendNotification(params)
        }
    }

    override fun onNewToken(token: String) {
        super.onNewToken(token)
        sendRegistrationToServer(token)
    }

    private fun sendNotification(params: Map<String, String>) {
        // Sound is on only when "sound" equals "default", ignoring case. A missing key counts as
        // no sound.
        val soundEnabled = params["sound"]?.equals("default", true) == true
        // A missing "badge" gives 0. A non-numeric value throws NumberFormatException out of this
        // method.
        val badgeCount = params["badge"]?.toInt() ?: 0
        val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val intent = Intent(this, TopicActivity::class.java)
        var topicId = params["topic_id"]
        var actionFired = params["comment_no"]
        val reply = params["reply_no"]
        // With comment_no "12" and reply_no "3", the extra becomes "12-3". A blank reply leaves
        // comment_no unchanged.
        if (!reply.isNullOrBlank()) {
            actionFired = "$actionFired-$reply"
        }
        intent.putExtra("topic_id", topicId)
        intent.putExtra("comment_no", actionFired)
        // PendingIntent matching ignores extras but compares the action. A distinct action per
        // topic and comment stops FLAG_UPDATE_CURRENT with request code 0 from overwriting the
        // intent of an earlier notification.
        intent.action = "OPEN_TOPIC_" + topicId + "_" + actionFired
        val pendingIntent = PendingIntent.getActivity(
            this, 0 /* Request code */, intent,
            PendingIntent.FLAG_UPDATE_CURRENT
        )
        val soundChannelNo = "channel_id_topic_comment_with_sound"
        val noSoundChannelNo = "channel_id_topic_comment_no_sound"
        val channelId = if (soundEnabled) soundChannelNo else noSoundChannelNo
        // The channel not chosen here is deleted on Oreo and later, so only the one matching the
        // current sound setting remains.
        val channelIdCancel = if (soundEnabled) noSoundChannelNo else soundChannelNo
        val notificationBuilder = NotificationCompat.Builder(this, channelId)
            .setContentTitle(getString(R.string.notification_default_content_title))
            .setContentText(params["body"] ?: getString(R.string.notification_default_content_text))
            .setAutoCancel(true)
            .setColor(ContextCompat.getColor(this, R.color.notification_status_color))
            .setContentIntent(pendingIntent)
            .setSmallIcon(R.mipmap.ic_stat_notification_default)
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .setNumber(badgeCount)
            .setBadgeIconType(NotificationCompat.BADGE_ICON_SMALL)
            .setCategory(NotificationCompat.CATEGORY_SOCIAL)
            .setDefaults(NotificationCompat.DEFAULT_VIBRATE)
            .setVibrate(LongArray(0))
            .setVisibility(NotificationCompat.VISIBILITY_PRIVATE)
        // Also catches a failed placeholder load in getBitmapFromUrl. The notification is then
        // shown without a large icon.
        try {
            params["avatar"]?.let { avatar ->
                val bitmap = getBitmapFromUrl(avatar.replace("_m.(png|jpg|gif)".toRegex(), "_l.$1"))
                if (bitmap != null) {
                    notificationBuilder.setLargeIcon(bitmap)
                }
            }
        } catch (t: Exception) {
            t.printStackTrace()
        }
        if (soundEnabled) {
            notificationBuilder.setSound(
                RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
            )
        }
        // Since android Oreo notification channel is needed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = NotificationChannel(
                channelId,
                getString(R.string.notification_channel_topic_follow_name),
                NotificationManager.IMPORTANCE_HIGH
            )
            channel.description = getString(R.string.notification_channel_topic_follow_description)
            channel.setShowBadge(true)
            if (!soundEnabled) {
                // The silent channel has its sound cleared explicitly, because a new channel would
                // otherwise use the default sound.
                channel.setSound(null, null)
            }
            notificationManager.createNotificationChannel(channel)
            notificationManager.deleteNotificationChannel(channelIdCancel)
        }
        // The badge count goes to RxBus subscribers and the launcher icon before the notification
        // is posted.
        RxBus.get().post(NotificationMessagingServiceEvent(badgeCount))
        ShortcutBadger.applyCount(applicationContext, badgeCount)
        // Ids cycle from 0 to 4, so at most five notifications from this service are shown at
        // once. A sixth replaces the one using the same slot.
        notificationManager.notify(NotificationId.id, notificationBuilder.build())
    }

    private fun getBitmapFromUrl(imageUrl: String): Bitmap? {
        val defaultSize = 256
        return try {
            // get() blocks until Glide finishes. This is allowed because FirebaseMessagingService
            // calls onMessageReceived off the main thread. The image is circle-cropped at 256 by
            // 256.
            GlideApp.with(this)
                .asBitmap()
                .load(imageUrl)
                .apply(RequestOptions.circleCropTransform())
                .submit(defaultSize, defaultSize)
                .get()
        } catch (e: Exception) {
            // Fall back to the bundled placeholder avatar
            GlideApp.with(this)
                .asBitmap()
                .load(R.drawable.img_unknown_avatar)
                .apply(RequestOptions.circleCropTransform())
                .submit(defaultSize, defaultSize)
                .get()
        }
    }

    override fun onDestroy() {
        // Disposes of a token registration that has not yet finished.
        disposables.clear()
        RxBus.get().unregister(this)
        super.onDestroy()
    }

    private fun sendRegistrationToServer(refreshToken: String?) {
        // The token is stored locally even when no user is signed in, so it is available later.
        notificationConfig.setFirebaseToken(refreshToken)
        // If there was user sign in
        if (accountManager.isSignedIn()) {
            // Sends the token with the current notification and sound flags as integers. Success
            // and failure are only logged.
            disposables += followRepository
                .registerFirebaseToken(
                    refreshToken,
                    notificationConfig.getNotificationEnabledInt(),
                    notificationConfig.getSoundEnabledInt()
                )
                .compose(thread.applyAsync())
                .subscribe(
                    { success -> DebugLog.log("sendRegistrationToServer() called with: success = [$success]") },
                    { error -> DebugLog.log("sendRegistrationToServer() called with: error = [$error]") }
                )
        }
    }

    /**
     * Shared counter behind the notification ids. AtomicInteger keeps the ids distinct when
     * messages arrive concurrently.
     */
    object NotificationId {
        private val notificationId = AtomicInteger(0)

        // Rotates through five notification slots
        val id: Int
            get() = notificationId.getAndIncrement() % 5
    }

    companion object {

    }
}
